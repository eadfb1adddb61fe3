package org.pritador.puck;

import gnu.io.SerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import moos.utils.ByteUtility;
import moos.utils.StreamUtils;

import org.apache.log4j.Logger;
import org.doomdark.uuid.UUID;

/**
 * Base class for communicating with a PUCK over a serial port.
 */
public abstract class Puck
  {
  SerialPort   	_port;
  InputStream  	_input;
  OutputStream 	_output;
    
  private static String		    _releaseName = "$Name:  $";

    private static Logger _log4j = Logger.getLogger (Puck.class);


  protected boolean          _readyToWrite = false;

  private static byte[]   _scratch    = new byte[256];

  private static byte[]  _dataSheetBytes = new byte[256];

  static final int  BASE_DATASHEET_SIZE = 96;
  static final long CMD_TIMEOUT_MSEC    = 500L;
  static final long PROMPT_TIMEOUT_MSEC = 100L;
  static final long ERASE_MEMORY_TIMEOUT_MSEC  = 30000L;
  static final long FLUSH_MEMORY_TIMEOUT_MSEC  = 30000L;
  static final int MAX_BYTES_PER_WRITE  = 32;
  static final int MAX_BYTES_PER_READ   = 1024;
  static final String ERROR_PREFIX      = "ERR";

  static final byte[] OPEN_BRACKET   = ("[").getBytes();
  static final byte[] CLOSE_BRACKET  = ("]").getBytes();

  static final byte[] SET_INSTRUMENT_MODE_CMD = ("PUCKIM\r").getBytes();
  static final byte[] ERASE_MEMORY_CMD        = ("PUCKEM\r").getBytes();
  static final byte[] FLUSH_MEMORY_CMD        = ("PUCKFM\r").getBytes();
  static final byte[] PUCK_SIZE_CMD           = ("PUCKSZ\r").getBytes();
  static final byte[] GET_MEMORY_POINTER_CMD  = ("PUCKGA\r").getBytes();
  static final byte[] PUCK_TYPE_CMD           = ("PUCKTY\r").getBytes();
  static final        String WRITE_MEMORY_CMD = "PUCKWM ";
  static final        String READ_MEMORY_CMD  = "PUCKRM ";
  static final        String SET_MEMORY_POINTER_CMD  = "PUCKSA ";
  static final        String SET_BAUD_CMD   = "PUCKSB ";
  static final        String VALID_BAUD_CMD = "PUCKVB ";

  /**
   * Base Puck constructor.
   *
   * @param port the serial communications port attached to the PUCK
   */
  public Puck(SerialPort port)
    throws IOException, Exception
    {
    _port = port;
    
    _input = _port.getInputStream();
    _output= _port.getOutputStream();

    _input.skip(_input.available());
    _output.flush();
 
    setPuckMode(3);
    setOffset(0);
    }

  /**
   * Flushes the PUCK memory and ends the current write session.
   */
  public void flush()
    throws IOException, Exception
    {
    _output.write(FLUSH_MEMORY_CMD);
    _output.flush();
    readResponse(ERASE_MEMORY_TIMEOUT_MSEC);
    _readyToWrite = false;
    }

  /**
   * Sets the read offset to 0 and returns the first BASE_DATASHEET_SIZE bytes.
   */
  public Datasheet readDatasheet()
    throws IOException, Exception
    {
    setOffset(0);
    int n;
    if ((n = read(_dataSheetBytes, 0, BASE_DATASHEET_SIZE)) !=
         BASE_DATASHEET_SIZE)
      {
      throw new IOException("Read only " + n + " bytes"); 
      }
    _datasheet = new Datasheet(_dataSheetBytes);
    return _datasheet;
    }

  /**
   * Sets the write offset to 0 and writes the datasheet
   * to the PUCK.
   */
  public void writeDatasheet(Datasheet datasheet)
    throws IOException, Exception
    { 
      setOffset(0);
      write(datasheet.getBytes());
    }
  
  /**
   * Reads the datasheet of the puck and sets the offset to the first
   * value byte after the datasheet.
   *
   * @return the number of bytes in the datasheet
   */
  public int skipDatasheet()
    throws IOException, Exception
    {
    readDatasheet();
    int payloadOffset = _datasheet.size();
    setOffset(payloadOffset);
    return payloadOffset;
    }

  /**
   * Puts the PUCK into instrument mode.
   */
  public void setInstrumentMode()
      throws Exception
    {
    _output.write(SET_INSTRUMENT_MODE_CMD);
    _output.flush();
    }

  /**
   * Initializes the memory contents for writing.
   */
  public void erase()
      throws Exception
    {
    _output.write(ERASE_MEMORY_CMD);
    _output.flush();
    readResponse(ERASE_MEMORY_TIMEOUT_MSEC);
    setOffset(0);
    _readyToWrite = true;
    }

  /**
   * Sets the read/write index offset of the Puck memory.
   */
  public void setOffset(int offset)
      throws Exception
    {
 
    _log4j.debug("setOffset(" + offset + ")");
    String cmd = SET_MEMORY_POINTER_CMD + offset + "\r";
    _output.write(cmd.getBytes());
    _output.flush();
    readResponse(CMD_TIMEOUT_MSEC);
       _log4j.debug("setOffset() got normal response");
  }

  /**
   * Returns the current Puck memory offset for read/write.
   */
  public int getOffset()
      throws Exception
    {
    _output.write(GET_MEMORY_POINTER_CMD);
    _output.flush();
    String response =  readResponse(CMD_TIMEOUT_MSEC);
    return Integer.parseInt(response);
    } 

  /**
   * Writes <code>payload</code> to the PUCK at the current
   * write index, in chunks of at most MAX_BYTES_PER_WRITE bytes.
   *
   * @param payload the bytes to write to the PUCK
   */
  public void write(byte[] payload)
    throws IOException, Exception
    {
    if (!_readyToWrite)
      throw new Exception(
        "Must open new write session with erase() before calling write()");

    int nBytesRemaining = payload.length;
    int nBytesWritten  = 0;
    int nBytes;

    while(nBytesRemaining > 0)
	{
	nBytes = Math.min(MAX_BYTES_PER_WRITE, nBytesRemaining);

      String cmd = WRITE_MEMORY_CMD + nBytes + "\r";
      _output.write(cmd.getBytes());
      for (int i=0; i<nBytes; i++)
        {
        _output.write(payload[nBytesWritten + i]);
	}

      _output.flush();

      readResponse(CMD_TIMEOUT_MSEC);

      nBytesWritten   += nBytes;
      nBytesRemaining -= nBytes;
      }
    }

 /**
   * Reads <code>nBytesRequested</code> bytes from the PUCK and stores
   * them in <code>payload</code> starting at <code>offset</code>.
   *
   * @param payload the buffer receiving the bytes read from the PUCK
   * @return the number of bytes read
   */
  public int read(byte[] payload, int offset, int nBytesRequested)
    throws Exception
    {
    Thread.sleep(CMD_TIMEOUT_MSEC);

    // Discard any pending input so it isn't taken for payload bytes
    _input.skip(_input.available());
    if (_input.available() > 0)
      throw new Exception("Puck.read() couldn't flush input buffer");

    int remainingBytes = nBytesRequested;

    int nBytesRead = 0;
    while(remainingBytes > 0)
      {
      int nBytes = Math.min(MAX_BYTES_PER_READ, remainingBytes);
      remainingBytes -= nBytes;

      String cmd = READ_MEMORY_CMD + nBytes + "\r";
      _output.write(cmd.getBytes());
      _output.flush();
      StreamUtils.skipUntil(_input, OPEN_BRACKET, CMD_TIMEOUT_MSEC);
      for(int i=0; i<nBytes; ++i)
        {
	if (_input.available() > 0)
	  payload[offset+nBytesRead+i] = (byte)_input.read();
	else
	  {
	  // Wait up to 20 seconds for more data, then retry this byte
	  boolean dataArrived = false;
	  for(int j=0; j<20; ++j)
	    {
	    Thread.sleep(1000);
	    if (_input.available() > 0)
	      {
	      dataArrived = true;
	      break;
	      }
	    dataArrived = false;
	    }
	  if (dataArrived)
	    --i;
	  else
	    throw new Exception("Puck.read() timed out waiting for data");
	  }
        }
      nBytesRead += nBytes;
      }
    StreamUtils.skipUntil(_input, CLOSE_BRACKET, CMD_TIMEOUT_MSEC);
    readResponse(CMD_TIMEOUT_MSEC);

    return nBytesRead;
    }

  /**
   * Attempt to set the baud rate.
   */
  public void setBaud(int baud)
    throws Exception
      {
      flushInput();

      String cmd = VALID_BAUD_CMD + baud + "\r";
      _output.write(cmd.getBytes());
      _output.flush();

      String response = readResponse(CMD_TIMEOUT_MSEC);

      _log4j.debug("setBaud() - Baud " + baud + " valid? " + response + ".");
      if ( (response.indexOf("YES")) == -1)
        {
        throw new Exception("Baud " + baud + " not supported");
        }

      cmd = SET_BAUD_CMD + baud + "\r";
      _output.write(cmd.getBytes());
      _output.flush();

      // Give the PUCK time to switch before changing the local port
      Thread.sleep(1000);

      _port.setSerialPortParams(baud,
        SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);

      Thread.sleep(200);
      _input.skip(_input.available());
      }

  /**
   * Attempt to set the baud rate up high.
   */
  public int setFastBaud()
    throws IOException
      {
      int baud[] = {19200, 9600, 4800, 2400, 1200}; 

      for (int i=0; i<baud.length; ++i)
        {
	try
          {
	  setBaud(baud[i]);
          _log4j.debug("setFastBaud() - return " + baud[i]);
	  return baud[i];
	  }
	catch(Exception e)
	  {
	  // to try the next one!
	  }
	}

      throw new IOException("Couldn't find supported baud!");
      }

  /**
   * Returns the number of bytes written to the Puck.
   *
   * @return the number of data bytes written onto the PUCK
   */
  public int size()
    throws IOException, Exception
    {
    // Get >1 chance to get a response since sometimes it fails.
    for (int i=0; i<5; ++i)
      {
      _output.write(PUCK_SIZE_CMD);
      _output.flush();

      // PUCKSZ responds with the number of bytes followed by a prompt.
      String response="";
      try
        {
        response = readResponse(CMD_TIMEOUT_MSEC);
        return Integer.parseInt(response);
        }
      catch (NumberFormatException e)
        {
        _log4j.warn("size() - NumberFormatException for input \"" + response + "\"");
	}
      }
    throw new IOException("Unable to read/parse puck size");
    }

  /**
   * Clear any unknown garbage and wait for the prompt from
   * the PUCK.
   * 
   * @param nTries the number of times to attempt before returning an exception
   */
  public void getPuckPrompt(int nTries)
      throws Exception
    {
     for (int i=0; i<nTries; ++i)
      {
      _output.write(nullCommand());
      _output.flush();
      
      try
        {
        StreamUtils.skipUntil(_input, promptString(), PROMPT_TIMEOUT_MSEC);
        return;
        }
      catch (Exception e)
        {
        // try again
        }
      }
    throw new Exception("No PUCK prompt");
    }

  /**
   * Returns the string after a search for the PUCK prompt.
   */
  protected String readResponse(long timeout)
    throws Exception
    {
    int nBytes = StreamUtils.readUntil(_input, _scratch, promptString() , timeout);
    String response = new String(_scratch, 0, nBytes);

    if ((response.indexOf(ERROR_PREFIX)) != -1)
      throw new Exception("Response from PUCK: " + response);

    return response.trim();
    }

  /**
   * Return true if and only if the puck payload is non-empty. Reads the
   * datasheet first if it has not been read.
   */
  public boolean hasPayload() throws Exception
    {
    if (_datasheet == null)
      readDatasheet();
    if (size() > _datasheet.size())
      return true;
    else
      return false;
    }

  /**
   * Return true if and only if the PUCK allows writing of its datasheet
   */
  public boolean writeableDatasheet() throws Exception
    {
    // clear any garbage
    flushInput();

    _output.write(PUCK_TYPE_CMD);
    _output.flush();

    String response = readResponse(CMD_TIMEOUT_MSEC);
     _log4j.debug("writeableDatasheet() - PUCK type response=" + response);
      
    int flags = Integer.parseInt(response, 16);

    if ((flags & 1) != 0)
      return false;
    else
      return true;
    }

  /**
   * Return true if and only if the puck defines an external device.
   */
  public boolean externalDevice() throws Exception
    {
    _output.write(PUCK_TYPE_CMD);
    _output.flush();

    String response = readResponse(CMD_TIMEOUT_MSEC);
    int flags = Integer.parseInt(response, 16);

    if ((flags & 2) != 0)
      return true;
    else
      return false;
    }

  public void close()
    throws IOException
    {
    _datasheet = null;
    }


  /**
   * Sets the PUCK mode.
   *
   * @param mode the PUCK mode to select
   */
  public abstract void setPuckMode(int mode)
    throws IOException;

  /**
   * Returns the command raw bytes used to send a zero length write.
   */
  public abstract byte[] nullCommand();

  /**
   * Returns the raw bytes used to separate PUCK commands.
   */
  public abstract byte[] promptString();

  /**
   * Returns the version number of the PUCK.
   */
  public abstract int getVersionNumber();

  protected void flushInput()
    throws Exception
    {
    // Discard input until no more bytes arrive within the pause
    int pause = 500; // msec
    do
      {
      _input.skip(_input.available());
      Thread.sleep(pause);
      } while (_input.available() > 0);
    }

  private Datasheet _datasheet = null;

  /**
   * @invariant _dataSheetBytes != null
   */
  public static class Datasheet
    {
    private byte[] _dataSheetBytes = null;

    private static final int _FORMAT_VERSION         = 2;
    private static final int _UUID_LEN               = 16;
    private static final int _UUID_OFFSET            = 0;
    private static final int _DS_VERS_LEN            = 2;
    private static final int _DS_VERS_OFFSET         = _UUID_OFFSET + _UUID_LEN;
    private static final int _DS_SIZE_LEN            = 2;
    private static final int _DS_SIZE_OFFSET         = _DS_VERS_OFFSET + 
                                                       _DS_VERS_LEN;
    private static final int _MAN_ID_LEN             = 4;
    private static final int _MAN_ID_OFFSET          = _DS_SIZE_OFFSET + 
                                                       _DS_SIZE_LEN;
    private static final int _MAN_MODEL_LEN          = 2;
    private static final int _MAN_MODEL_OFFSET       = _MAN_ID_OFFSET + 
                                                        _MAN_ID_LEN;
    private static final int _MAN_VERS_LEN           = 2;
    private static final int _MAN_VERS_OFFSET        = _MAN_MODEL_OFFSET + 
                                                       _MAN_MODEL_LEN;
    private static final int _SER_NUM_LEN            = 4;
    private static final int _SER_NUM_OFFSET         = _MAN_VERS_OFFSET + 
                                                       _MAN_VERS_LEN;
    private static final int _NAME_LEN               = 64;
    private static final int _NAME_OFFSET            = _SER_NUM_OFFSET +
                                                       _SER_NUM_LEN;
    public static final int _SIZE = 96;


    public Datasheet(byte[] datasheet_bytes)
      {
      _dataSheetBytes = new byte[_SIZE];
      for (int i=0; i<_dataSheetBytes.length; ++i)
        {
        if (i < datasheet_bytes.length)
          _dataSheetBytes[i] = datasheet_bytes[i];
        }
      }

    public Datasheet(int versionNumber)
      {
      _dataSheetBytes = new byte[_SIZE];
      setIntParam(_SIZE, _DS_SIZE_OFFSET);
      setIntParam(versionNumber, _DS_VERS_OFFSET);
      } 

    public String toString()
      {
      StringBuffer buf = new StringBuffer();
      
      buf.append("UUID        : " + getUUID());
      buf.append("\nver         : " + getVersion());
      buf.append("\nsize        : " + size());
      buf.append("\nman id      : " + getManufacturerId());
      buf.append("\nman model   : " + getManufacturerModel());
      buf.append("\nman version : " + getManufacturerVersion());
      buf.append("\nman serial  : " + getManufacturerSerialNo());
      buf.append("\nname        : " + getName());

      return new String(buf);
      }

    public byte[] getBytes()
      {
      byte[] datasheet = new byte[_SIZE];
      System.arraycopy(_dataSheetBytes, 0, datasheet, 0, _SIZE);
      return datasheet;
      }

    public UUID getUUID()
      {
      return new UUID(_dataSheetBytes, _UUID_OFFSET);
      }

    public int getVersion()
      {
      return getIntParam(_DS_VERS_OFFSET, _DS_VERS_LEN);
      }

    public int size()
      {
      return getIntParam(_DS_SIZE_OFFSET, _DS_SIZE_LEN);
      }

    public long getManufacturerId()
      {
      return getLongParam(_MAN_ID_OFFSET, _MAN_ID_LEN);
      }

    public int getManufacturerModel()
      {
      return getIntParam(_MAN_MODEL_OFFSET, _MAN_MODEL_LEN);
      }

    public int getManufacturerVersion()
      {
      return getIntParam( _MAN_VERS_OFFSET, _MAN_VERS_LEN);
      }

    public long getManufacturerSerialNo()
      {
      return getLongParam(_SER_NUM_OFFSET, _SER_NUM_LEN);
      }

    public String getName()
      {
      return new String(getNameBytes()).trim();
      }

    public byte[] getNameBytes()
      {
      byte[] name = new byte[_NAME_LEN];
      System.arraycopy(_dataSheetBytes, _NAME_OFFSET, name, 0, _NAME_LEN);
      return name;
      }

    //
    // Setters
    //

    public void setUUID(UUID id)
      {
      byte[] id_bytes = id.toByteArray();
      System.arraycopy(id_bytes, 0, _dataSheetBytes, _UUID_OFFSET, _UUID_LEN);
      }

    public void setVersion(int version)
      {
      setIntParam(version, _DS_VERS_OFFSET);
      }

    public void setManufacturerId(long man_id)
      {
      setLongParam(man_id, _MAN_ID_OFFSET);
      }

    public void setManufacturerModel(int man_model)
      {
      setIntParam(man_model, _MAN_MODEL_OFFSET); 
      }

    public void setManufacturerVersion(int man_vers)
      {
      setIntParam(man_vers, _MAN_VERS_OFFSET); 
      }

    public void setManufacturerSerialNo(long man_ser)
      {
      setLongParam(man_ser, _SER_NUM_OFFSET);
      }

    public void setName(String name)
      {
      setNameBytes(name.getBytes());
      }

    public void setNameBytes(byte[] name_bytes)
      {
      for (int i=0; i<_NAME_LEN; ++i)
        {
        if (name_bytes.length > i)
          _dataSheetBytes[i+_NAME_OFFSET]= name_bytes[i];
        else
          _dataSheetBytes[i+_NAME_OFFSET]= 0x00;
        }
      }

    private int getIntParam(int offset, int length)
      {
      byte[] val_bytes = new byte[4];
      System.arraycopy(_dataSheetBytes, offset, val_bytes, 2, length);
      try
        {
        return ByteUtility.bytesToInt(val_bytes);
        }
      catch (Exception e)
        {
        return -1;
        }
      }

    private long getLongParam(int offset, int length)
      {
      byte[] val_bytes = new byte[8];
      System.arraycopy(_dataSheetBytes, offset, val_bytes, 4, length);
      try
        {
        return ByteUtility.bytesToLong(val_bytes);
        }
      catch (Exception e)
        {
        return -1;
        }
      }

    private void setIntParam(int param, int offset)
      {
      byte[] param_bytes = ByteUtility.intToBytes(param);
      // Store the low-order two bytes
      System.arraycopy(param_bytes, 2, _dataSheetBytes, offset, 2);
      }

    private void setLongParam(long param, int offset)
      {
      byte[] param_bytes = ByteUtility.longToBytes(param);
      System.arraycopy(param_bytes, 4, _dataSheetBytes, offset, 4);
      }
    
    } // Datasheet

  } // Puck
