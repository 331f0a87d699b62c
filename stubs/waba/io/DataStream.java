// Stand-in for the handheld VM's waba.io.DataStream, which no package registry serves.
// Only the members the project calls. Values are read from and written to an underlying byte
// stream, big-endian; a string is an unsigned 16-bit length followed by its UTF-8 bytes. A short
// read throws an unchecked exception, since the callers declare none.
package waba.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class DataStream {
	private final DataInputStream m_in;
	private final DataOutputStream m_out;

	public DataStream(InputStream in, OutputStream out) {
		m_in = in == null ? null : new DataInputStream(in);
		m_out = out == null ? null : new DataOutputStream(out);
	}

	public String readString() {
		try {
			byte[] bytes = new byte[m_in.readUnsignedShort()];
			m_in.readFully(bytes);
			return new String(bytes, StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int writeString(String value) {
		byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
		try {
			m_out.writeShort(bytes.length);
			m_out.write(bytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.length + 2;
	}

	public int readInt() {
		try {
			return m_in.readInt();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int writeInt(int value) {
		try {
			m_out.writeInt(value);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return 4;
	}

	public long readLong() {
		try {
			return m_in.readLong();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int writeLong(long value) {
		try {
			m_out.writeLong(value);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return 8;
	}

	public byte readByte() {
		try {
			return m_in.readByte();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int writeByte(byte value) {
		try {
			m_out.writeByte(value);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return 1;
	}

	public boolean readBoolean() {
		return readByte() != 0;
	}

	public int writeBoolean(boolean value) {
		return writeByte((byte) (value ? 1 : 0));
	}
}
