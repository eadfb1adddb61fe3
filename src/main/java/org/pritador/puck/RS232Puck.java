package org.pritador.puck;

import gnu.io.SerialPort;

import java.io.IOException;

/**
 * A PUCK speaking the RS-232 PUCK protocol: "PUCKxx" commands ended by
 * a carriage return, each answered up to the "RDY\r" prompt.
 */
public class RS232Puck extends Puck
  {
  /** The mode in which the PUCK takes PUCK commands. */
  public static final int PUCK_MODE = 3;

  static final int    VERSION_NUMBER = 2;
  static final int    BREAK_MSEC     = 500;
  static final int    PROMPT_TRIES   = 3;
  static final byte[] PROMPT         = ("RDY\r").getBytes();
  static final byte[] NULL_CMD       = ("PUCK\r").getBytes();

  public RS232Puck(SerialPort port)
    throws IOException, Exception
    {
    super(port);
    }

  /**
   * Selects PUCK_MODE with a serial break, then waits for the prompt;
   * any other mode hands the line over to the instrument.
   */
  public void setPuckMode(int mode)
    throws IOException
    {
    try
      {
      if (mode != PUCK_MODE)
        {
        setInstrumentMode();
        return;
        }
      _port.sendBreak(BREAK_MSEC);
      getPuckPrompt(PROMPT_TRIES);
      }
    catch (IOException e)
      {
      throw e;
      }
    catch (Exception e)
      {
      throw new IOException(e.getMessage());
      }
    }

  public byte[] nullCommand()
    {
    return NULL_CMD;
    }

  public byte[] promptString()
    {
    return PROMPT;
    }

  public int getVersionNumber()
    {
    return VERSION_NUMBER;
    }

  } // RS232Puck
