package mainGame;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes ARGB pixels as a PNG file: 8-bit RGBA, the image data in stored (uncompressed) deflate
 * blocks of a zlib stream.
 */
public class PNG {
	private static final int MAX_STORED_BLOCK = 65535;
	private static int[] crcTable;

	/**
	 * argb holds one pixel per int, row by row, width pixels a row.
	 */
	public static byte[] toPNG(int width, int height, int[] argb) throws IOException {
		// Each row starts with filter type 0 (none), then R, G, B, A for every pixel.
		byte[] raw = new byte[height * (1 + width * 4)];
		// Each row is 1 + width * 4 bytes, so 240 x 320 pixels give 320 * 961 = 307520 bytes.
		int pos = 0;
		for (int y = 0; y < height; y++) {
			raw[pos++] = 0;
			for (int x = 0; x < width; x++) {
				int pixel = argb[y * width + x];
				raw[pos++] = (byte) (pixel >> 16);
				raw[pos++] = (byte) (pixel >> 8);
				raw[pos++] = (byte) pixel;
				// Alpha goes last because colour type 6 stores R, G, B, A; the byte cast keeps
				// only the low 8 bits.
				raw[pos++] = (byte) (pixel >>> 24);
			}
		}

		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream headerOut = new DataOutputStream(header);
		headerOut.writeInt(width);
		headerOut.writeInt(height);
		headerOut.write(new byte[] { 8, 6, 0, 0, 0 }); // bit depth, RGBA, deflate, no filter, no interlace

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] { (byte) 137, 'P', 'N', 'G', 13, 10, 26, 10 });
		writeChunk(out, "IHDR", header.toByteArray());
		writeChunk(out, "IDAT", zlibStored(raw));
		writeChunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static byte[] zlibStored(byte[] data) throws IOException {
		ByteArrayOutputStream zlib = new ByteArrayOutputStream();
		// 0x78 0x01 is the zlib header; 0x7801 = 30721 = 31 * 991, which passes zlib's
		// multiple-of-31 header check.
		zlib.write(0x78);
		zlib.write(0x01);
		int offset = 0;
		// A do-while, so empty data still gets one final stored block.
		do {
			int length = Math.min(MAX_STORED_BLOCK, data.length - offset);
			boolean last = offset + length == data.length;
			zlib.write(last ? 1 : 0);
			// LEN is written low byte first, then NLEN as its ones' complement; write keeps only
			// the low 8 bits of each value.
			zlib.write(length);
			zlib.write(length >> 8);
			zlib.write(~length);
			zlib.write(~length >> 8);
			zlib.write(data, offset, length);
			offset += length;
		} while (offset < data.length);

		// Adler-32 of the uncompressed data, written big-endian after the last block.
		int a = 1, b = 0;
		for (int i = 0; i < data.length; i++) {
			a = (a + (data[i] & 0xff)) % 65521;
			b = (b + a) % 65521;
		}
		new DataOutputStream(zlib).writeInt((b << 16) | a);
		return zlib.toByteArray();
	}

	private static void writeChunk(DataOutputStream out, String type, byte[] data) throws IOException {
		byte[] typeBytes = type.getBytes();
		out.writeInt(data.length);
		out.write(typeBytes);
		out.write(data);
		// The CRC covers the type and the data but not the length; it starts at all ones and is
		// inverted at the end.
		int crc = crc(0xffffffff, typeBytes);
		out.writeInt(~crc(crc, data));
	}

	private static int crc(int crc, byte[] data) {
		// The table is built on first use; 0xedb88320 is the reflected CRC-32 polynomial.
		if (crcTable == null) {
			crcTable = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				for (int k = 0; k < 8; k++) {
					c = (c & 1) != 0 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
				}
				crcTable[n] = c;
			}
		}
		for (int i = 0; i < data.length; i++) {
			crc = crcTable[(crc ^ data[i]) & 0xff] ^ (crc >>> 8);
		}
		return crc;
	}
}
