package com.google.android.gms.b;

import static org.junit.Assert.*;

import org.junit.Test;

public class GmsStubsTest
{

    public static class Inner extends gp
    {
        public long id = 7L;
    }

    public static class Msg extends gp
    {
        public String title = "a\"é";
        public int count = 3;
        public Inner inner = new Inner();
        public byte[] data = {65, 10, (byte) 0xff};
        public String missing = null;
    }

    @Test
    public void gqPrintsMessageAsIndentedText()
    {
        assertEquals("title: \"a\\u0022\\u00e9\"\n"
                + "count: 3\n"
                + "inner <\n"
                + "  id: 7\n"
                + ">\n"
                + "data: \"A\\012\\377\"\n", gq.a(new Msg()));
        assertEquals("", gq.a(null));
    }

    @Test
    public void qHashesAndSplitsTokens() throws Exception
    {
        assertEquals(0x248bfa47, q.a("hello"));
        assertEquals(q.a("中文"), q.a(new String("中文")));
        assertArrayEquals(new String[] {"ab", "中", "文"}, q.b("ab 中文"));
        assertArrayEquals(new String[] {"x1", "か", "y"}, q.b("x1か,y"));
        assertNull(q.b(null));
    }

    @Test
    public void vFlagsKeepKeyDefaultAndCurrentValue()
    {
        v f = v.a("k", 5);
        assertEquals("k", f.a());
        assertEquals(5, f.b());
        assertEquals(5, f.c());
        assertEquals(9L, v.a("l", 9L).c());
        assertEquals(Boolean.TRUE, v.a("t", Boolean.TRUE).c());
        assertEquals("s", v.a("n", "s").c());
        assertNull(v.a("a").c());
        assertEquals("b", v.b("b").a());
    }

    @Test
    public void grSizeAndWrite() throws Exception
    {
        gr g = new gr();
        g.a = 150;
        g.b = new byte[] {1, 2, 3};
        assertEquals(5, g.a());
        byte[] out = new byte[5];
        g.a(new gi(out));
        assertArrayEquals(new byte[] {(byte) 0x96, 0x01, 1, 2, 3}, out);
        try
        {
            g.a(new gi(new byte[4]));
            fail("expected gj");
        }
        catch (gj expected)
        {
        }
    }
}
