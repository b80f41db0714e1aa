package app.bits;

public class BitOps
{
    // Simple integer hash; attempts to "mix" bits
    public static int mixHash(int input) {
        // Zero returns early because the modulo below would throw ArithmeticException when
        // dividing by zero.
        if (input == 0) {
            return 0;
        }

        return (( (input * 0x1f) >>> 4) % input) ^ (input >>> 16);
    }

    /*
    /**********************************************************
    /* Bit rotations
    /**********************************************************
     */

    // Rotates bits 3 positions left: shifts left by 3, plus brings
    // the 3 highest bits into the lowest positions

    public static int rotateLeftBy3(int bits)
    {
        // Example: 0x80000001 becomes 0x0000000C; the unsigned shift stops sign bits from filling
        // the low positions.
        return (bits << 3)
            | ((bits & (7 << 29)) >>> 29);

        // (7 << 29) == 0xE0000000
    }

    public static int rotateLeftBy3Alt(int bits)
    {
        return (bits << 3)
            | ((bits & 0xE0000000) >>> 29);
    }
}
