// Stand-in for the handheld VM's waba.io.Catalog, a record database on the handheld (a Palm PDB),
// which no package registry serves. Only the members the project calls. The catalog is kept in a
// file, its name plus ".pdb" (a name may carry the folder), as a record count and then each
// record's size and bytes; it is read when opened and written when a writable catalog is closed.
// Each record is a byte array with a cursor; failures throw unchecked exceptions.
package waba.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Vector;

public class Catalog {
	public static final int READ_ONLY = 1;
	public static final int CREATE = 4;

	private final File m_file;
	private final int m_mode;
	private final Vector<byte[]> m_records = new Vector<byte[]>();
	private byte[] m_record;
	private int m_cursor;

	/**
	 * Opens the catalog; CREATE makes an empty one when there is none.
	 */
	public Catalog(String name, int mode) {
		m_file = new File(name + ".pdb");
		m_mode = mode;
		if (!m_file.exists() && mode == CREATE) {
			return;
		}
		try (DataInputStream in = new DataInputStream(new FileInputStream(m_file))) {
			for (int count = in.readInt(); count > 0; count--) {
				byte[] record = new byte[in.readInt()];
				in.readFully(record);
				m_records.add(record);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getRecordCount() {
		return m_records.size();
	}

	/**
	 * Adds a record of the size at the end and makes it the current record; returns its index.
	 */
	public int addRecord(int size) {
		m_records.add(new byte[size]);
		setRecordPos(m_records.size() - 1);
		return m_records.size() - 1;
	}

	/**
	 * A position out of range, -1 included, throws here, where Waba's Catalog returns false.
	 */
	public boolean setRecordPos(int pos) {
		m_record = m_records.get(pos);
		m_cursor = 0;
		return true;
	}

	public int getRecordSize() {
		return m_record.length;
	}

	/**
	 * Reading past the record's end throws here, where Waba's Catalog returns -1.
	 */
	public int readBytes(byte[] buf, int start, int count) {
		System.arraycopy(m_record, m_cursor, buf, start, count);
		m_cursor += count;
		return count;
	}

	public int writeBytes(byte[] buf, int start, int count) {
		System.arraycopy(buf, start, m_record, m_cursor, count);
		m_cursor += count;
		return count;
	}

	/**
	 * Removes the catalog and its records.
	 */
	public boolean delete() {
		m_records.clear();
		return m_file.delete();
	}

	public boolean close() {
		if (m_mode == READ_ONLY) {
			return true;
		}
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(m_file))) {
			out.writeInt(m_records.size());
			for (byte[] record : m_records) {
				out.writeInt(record.length);
				out.write(record);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return true;
	}
}
