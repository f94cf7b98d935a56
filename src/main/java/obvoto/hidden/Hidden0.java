/*
 * Declares static native methods that each take a Class argument. Their behaviour is implemented
 * in native code, not in Java.
 */
package obvoto.hidden;

public class Hidden0 {


    public static native void special_clinit_0_20(Class x);
    public static native void special_clinit_2_20(Class x);
    public static native void special_clinit_1_20(Class x);

    public static native void special_clinit_4_20(Class x);
    public static native void special_clinit_3_00(Class x);
    public static native void special_clinit_6_4960(Class x);
    public static native void special_clinit_5_200(Class x);
    public static native void special_clinit_7_5110(Class x);

}
