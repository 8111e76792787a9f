/*
 * Holds the package's C2D_MESSAGE permission name as a constant for code.
 */
package kr.co.renvinor.ulic;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "kr.co.renvinor.ulic.permission.C2D_MESSAGE";
    }
}
