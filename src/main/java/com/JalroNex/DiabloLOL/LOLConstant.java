/*
 * Holds one program-wide switch as a mutable public static field.
 */
package com.JalroNex.DiabloLOL;

public class LOLConstant {

    /** 0: the game's shield layer is shown while China Mobile bills. */
    public static int sCMCC_OPEN = 0;
}
