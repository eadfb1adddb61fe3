/*
 * Tests RS232Puck against a SimulatedPuck device that is built fresh before each test. It covers
 * writing a datasheet and payload and reading them back, the rule that writes need an open erase
 * session, how an ERR reply is reported, and how the baud rate is chosen.
 */
package org.pritador.puck;

import static org.junit.Assert.*;

import org.doomdark.uuid.UUID;
import org.doomdark.uuid.UUIDGenerator;
import org.junit.Before;
import org.junit.Test;

import simulated.SimulatedPuck;

public class PuckTest
  {
  SimulatedPuck _device;
  Puck _puck;

  @Before
  public void setUp() throws Exception
    {
    _device = new SimulatedPuck("test");
    _puck = new RS232Puck(_device);
    }

  @Test
  public void writesDatasheetAndPayloadThenReadsThemBack() throws Exception
    {
    // The datasheet takes the version the puck reports; it reads back as version 2 with a size of
    // 96 bytes.
    Puck.Datasheet sheet = new Puck.Datasheet(_puck.getVersionNumber());
    UUID id = UUIDGenerator.getInstance().generateRandomBasedUUID();
    sheet.setUUID(id);
    // 0x8badf00d is above Integer.MAX_VALUE, so the L suffix keeps it positive; 70000 below needs
    // more than 16 bits.
    sheet.setManufacturerId(0x8badf00dL);
    sheet.setManufacturerModel(513);
    sheet.setManufacturerVersion(2);
    sheet.setManufacturerSerialNo(70000);
    sheet.setName("CTD");
    // more than two writes' worth, holding the bytes that frame responses
    byte[] payload = new byte[70];
    // i * 37 cast to byte spreads the payload over the whole byte range, negative values included.
    for (int i = 0; i < payload.length; i++)
      payload[i] = (byte) (i * 37);
    payload[5] = '\r';
    payload[6] = ']';

    // erase opens the write session. The datasheet and payload then go in that order, and flush
    // ends the session, so any later write fails.
    _puck.erase();
    _puck.writeDatasheet(sheet);
    _puck.write(payload);
    _puck.flush();

    // The size counts the datasheet plus the payload: 96 + 70 = 166.
    assertEquals(96 + payload.length, _puck.size());
    Puck.Datasheet back = _puck.readDatasheet();
    assertEquals(id, back.getUUID());
    assertEquals(2, back.getVersion());
    assertEquals(96, back.size());
    assertEquals(0x8badf00dL, back.getManufacturerId());
    assertEquals(513, back.getManufacturerModel());
    assertEquals(2, back.getManufacturerVersion());
    assertEquals(70000, back.getManufacturerSerialNo());
    assertEquals("CTD", back.getName());
    // skipDatasheet returns the number of bytes it skipped and leaves the reader at the start of
    // the payload.
    assertEquals(96, _puck.skipDatasheet());
    assertTrue(_puck.hasPayload());
    byte[] read = new byte[payload.length];
    assertEquals(payload.length, _puck.read(read, 0, read.length));
    assertArrayEquals(payload, read);
    }

  @Test
  public void writeNeedsAnEraseSession() throws Exception
    {
    try
      {
      _puck.write(new byte[1]);
      fail("write before erase");
      }
    catch (Exception e)
      {
      assertTrue(e.getMessage().indexOf("erase()") != -1);
      }
    // An erase with nothing written and then a flush still closes the session, and leaves the size
    // at 0.
    _puck.erase();
    _puck.flush();
    try
      {
      _puck.write(new byte[1]);
      fail("write after flush");
      }
    catch (Exception e)
      {
      assertTrue(e.getMessage().indexOf("erase()") != -1);
      }
    assertEquals(0, _puck.size());
    }

  @Test
  public void errResponseThrowsAndLeavesThePromptRead() throws Exception
    {
    try
      {
      // 1 << 20 is 1048576, past the device's memory, so the device replies ERR.
      _puck.setOffset(1 << 20);
      fail("offset past the memory");
      }
    catch (Exception e)
      {
      assertTrue(e.getMessage().startsWith("Response from PUCK: ERR"));
      }
    // The offset is still 0 and a later command works, which shows the prompt after ERR was
    // consumed.
    assertEquals(0, _puck.getOffset());
    }

  @Test
  public void setFastBaudPassesOverAnUnsupportedBaud() throws Exception
    {
    try
      {
      _puck.setBaud(19200);
      fail("19200 is not supported");
      }
    catch (Exception e)
      {
      assertEquals("Baud 19200 not supported", e.getMessage());
      }
    // setFastBaud returns the rate it chose. With 19200 refused it settles on 9600, and commands
    // still work at that rate.
    assertEquals(9600, _puck.setFastBaud());
    _puck.setOffset(12);
    assertEquals(12, _puck.getOffset());
    }
  }
