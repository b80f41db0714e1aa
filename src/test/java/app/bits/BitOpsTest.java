/*
 * Checks BitOps: mixHash sends 0 to 0 and 100 to 93, and both rotations equal Integer.rotateLeft
 * by 3 on every value tried.
 */
package app.bits;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class BitOpsTest {
    @Test
    void mixHashReturnsZeroForZeroAndMixesOtherInputs() {
        assertEquals(0, BitOps.mixHash(0));
        // (100 * 31 >>> 4) % 100 = 193 % 100 = 93, and 100 >>> 16 = 0
        assertEquals(93, BitOps.mixHash(100));
    }

    @Test
    void bothRotationsBringTheTopThreeBitsToTheBottom() {
        // Bit 31 wraps round to bit 2 (4) and bit 0 moves up to bit 3 (8), so the result is 4 + 8
        // = 0xC.
        assertEquals(0x0000000C, BitOps.rotateLeftBy3(0x80000001));
        assertEquals(0x0000000C, BitOps.rotateLeftBy3Alt(0x80000001));
        for (int bits : new int[] {0xE0000000, 0x12345678, -1}) {
            assertEquals(Integer.rotateLeft(bits, 3), BitOps.rotateLeftBy3(bits));
            assertEquals(Integer.rotateLeft(bits, 3), BitOps.rotateLeftBy3Alt(bits));
        }
    }
}
