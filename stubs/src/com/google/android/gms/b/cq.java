// Stand-in for the missing hash helper of the outside library: MurmurHash3 x86_32, written from
// the public description of the algorithm.
package com.google.android.gms.b;

public final class cq
{

    /**
     * 32-bit MurmurHash3 (x86 variant) of data[offset .. offset + length) with the given seed.
     * Blocks of four bytes are read little-endian.
     */
    public static int a(byte data[], int offset, int length, int seed)
    {
        int c1 = 0xcc9e2d51;
        int c2 = 0x1b873593;
        int h = seed;
        int blockEnd = offset + (length & ~3);
        for (int i = offset; i < blockEnd; i += 4)
        {
            int k = (data[i] & 0xff) | (data[i + 1] & 0xff) << 8 | (data[i + 2] & 0xff) << 16 | data[i + 3] << 24;
            k *= c1;
            k = Integer.rotateLeft(k, 15);
            k *= c2;
            h ^= k;
            h = Integer.rotateLeft(h, 13);
            h = h * 5 + 0xe6546b64;
        }

        // The last one to three bytes.
        int k = 0;
        switch (length & 3)
        {
        case 3:
            k = (data[blockEnd + 2] & 0xff) << 16;
            // fall through
        case 2:
            k |= (data[blockEnd + 1] & 0xff) << 8;
            // fall through
        case 1:
            k |= data[blockEnd] & 0xff;
            k *= c1;
            k = Integer.rotateLeft(k, 15);
            k *= c2;
            h ^= k;
            break;
        default:
            break;
        }

        // Final mix so every input bit affects every output bit.
        h ^= length;
        h ^= h >>> 16;
        h *= 0x85ebca6b;
        h ^= h >>> 13;
        h *= 0xc2b2ae35;
        h ^= h >>> 16;
        return h;
    }
}
