// Stand-in for the missing output buffer of the outside library: writes raw varints and raw bytes
// into a fixed byte array.
package com.google.android.gms.b;

public final class gi
{

    private final byte buffer[];
    private int position;

    /**
     * Writes start at index 0 of the given array and may fill all of it.
     */
    public gi(byte buffer[])
    {
        this.buffer = buffer;
        this.position = 0;
    }

    /**
     * Number of bytes e(value) writes: 7 bits per byte, so 1 to 5. Negative values count as
     * unsigned 32-bit and take 5.
     */
    public static int f(int value)
    {
        int size = 1;
        while ((value & ~0x7F) != 0)
        {
            value >>>= 7;
            size++;
        }
        return size;
    }

    /**
     * Writes value as a varint, low 7 bits first, with the top bit set on every byte but the last.
     * Nothing is written if it does not fit.
     */
    public void e(int value)
        throws gj
    {
        int size = f(value);
        if (buffer.length - position < size)
        {
            throw new gj("Out of space: need " + size + " bytes, " + (buffer.length - position) + " left");
        }
        while ((value & ~0x7F) != 0)
        {
            buffer[position++] = (byte)((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer[position++] = (byte)value;
    }

    /**
     * Copies the bytes as they are. Nothing is written if they do not all fit.
     */
    public void b(byte bytes[])
        throws gj
    {
        if (buffer.length - position < bytes.length)
        {
            throw new gj("Out of space: need " + bytes.length + " bytes, " + (buffer.length - position) + " left");
        }
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
    }
}
