/*
 * Callers set every field, the lengths included, before calling getHeader. It writes the fields in
 * the fixed RIFF chunk order with little-endian integers.
 */
package com.telmerix.newcontent2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The 44-byte RIFF/WAVE header put in front of raw PCM.
 */
public class WaveHeader
{
	public int fileLength;
	public short FmtHdrLeth;
	public short FormatTag;
	public short Channels;
	public int SamplesPerSec;
	public int AvgBytesPerSec;
	public short BlockAlign;
	public short BitsPerSample;
	public int DataHdrLeth;

	public byte[] getHeader() throws IOException
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream(44);
		bos.write("RIFF".getBytes("US-ASCII"));
		// fileLength is written exactly as given; nothing here derives it from DataHdrLeth.
		writeInt(bos, fileLength);
		bos.write("WAVE".getBytes("US-ASCII"));
		bos.write("fmt ".getBytes("US-ASCII"));
		// FmtHdrLeth is a short but is written as four bytes, matching the fmt chunk's 32-bit size
		// field.
		writeInt(bos, FmtHdrLeth);
		writeShort(bos, FormatTag);
		writeShort(bos, Channels);
		writeInt(bos, SamplesPerSec);
		writeInt(bos, AvgBytesPerSec);
		writeShort(bos, BlockAlign);
		writeShort(bos, BitsPerSample);
		bos.write("data".getBytes("US-ASCII"));
		writeInt(bos, DataHdrLeth);
		bos.flush();
		return bos.toByteArray();
	}

	private void writeShort(ByteArrayOutputStream bos, int s)
	{
		bos.write(s & 0xff);
		bos.write((s >> 8) & 0xff);
	}

	private void writeInt(ByteArrayOutputStream bos, int n)
	{
		// Low byte first: 0x12345678 is written as 78 56 34 12.
		writeShort(bos, n);
		writeShort(bos, n >> 16);
	}
}
