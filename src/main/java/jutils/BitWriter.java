/*
 * Packs values of any bit width into bytes, most significant bit first, buffering a partial byte
 * until eight bits fill it. Callers write with writeBits, call flush to keep trailing bits, then
 * read with toByteArray; bitCount counts written bits, not padding.
 */
package jutils;

import java.util.ArrayList;

/** Store bytes in the collection of bytes, each byte having actual 8 bits of info. */
public class BitWriter {
	private ArrayList bytes = new ArrayList();
	private byte current;
	/**
	 * Position of the next bit within current, counting down from 7, the high bit.
	 */
	private int bitIndex = 7;
	private int bitCount;
	
	public int getBitCount() { return bitCount; }
	public int getByteCount() { return bytes.size(); }

    /** @return bitCount as two bytes, high byte first */
    public byte [] bitCountBytes() {
        // Only the low 16 bits of bitCount survive; 300 bits gives {1, 44}.
        return new byte[] {
                ( byte)( bitCount >> 8),
                ( byte)( bitCount & 0xFF)
        };
    }

	
	public void writeBits( final int write, final int size) {
		for (int i = size - 1; i >= 0; i--) {
			// writeBits(5, 3) emits 1, 0, 1 from bit 2 down to bit 0; bits at or above size are
			// ignored.
			final int bit = (0 != (write & (1 << i))) ? 1 : 0;
			if (0 != bit)
				current |= (1 << bitIndex);
			bitIndex--;
			if (-1 == bitIndex) {
				bytes.add( new Byte( current));
				bitIndex = 7;
				current = 0;
			}
		}
		bitCount += size;
	}

	public void flush() {
		// The last partial byte keeps zero low bits as padding.
		if (bitIndex < 7) {
			bytes.add( new Byte( current));
		}
	}

	public void printBits() {
		for (int i = 0; i < bytes.size(); i++) {
			final Byte b = (Byte) bytes.get( i);
			for (int j = 7; j >= 0; j--) {
				final int bit = (0 != (b.byteValue() & (1 << j))) ? 1 : 0;
				System.out.print( bit);
			}
			System.out.print( " ");
		}
	}

	public byte[] toByteArray() {
		final byte[] result = new byte[bytes.size()];
		for (int i = 0; i < bytes.size(); i++)
			result[i] = ((Byte) bytes.get( i)).byteValue();
		return result;
	}
}
