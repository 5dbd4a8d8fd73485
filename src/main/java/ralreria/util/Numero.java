/*
 * Holds named integer constants so other code can use fixed values by name instead of literals.
 * The class has only static final fields and cannot be instantiated.
 */
package ralreria.util;

/**
 * Constantes numéricas.
 * 
 *
 */

public class Numero {

  /**
   * Each field is a compile-time constant, so its value is inlined into the classes that use it.
   * Changing a value here takes effect there only after those classes are recompiled.
   */
  public final static int I_1 = 1;

  public final static int I_2 = 2;

  public final static int I_3 = 3;

  public final static int I_4 = 4;

  public final static int I_5 = 5;

  public final static int I_6 = 6;

  public final static int I_7 = 7;

  public final static int I_8 = 8;

  public final static int I_9 = 9;

  public final static int I_10 = 10;

  public final static int I_11 = 11;

  public final static int I_12 = 12;

  public final static int I_13 = 13;

  public final static int I_14 = 14;

  public final static int I_15 = 15;

  public final static int I_16 = 16;

  public final static int I_17 = 17;

  public final static int I_18 = 18;

  public final static int I_19 = 19;

  public final static int I_20 = 20;

  public final static int I_24 = 24;

  public final static int I_26 = 26;

  public final static int I_30 = 30;

  public final static int I_40 = 40;

  public final static int I_43 = 43;

  public final static int I_47 = 47;

  public final static int I_48 = 48;

  public final static int I_50 = 50;

  public final static int I_52 = 52;

  public final static int I_55 = 55;

  public final static int I_57 = 57;

  public final static int I_60 = 60;

  public final static int I_62 = 62;

  public final static int I_63 = 63;

  public final static int I_64 = 64;

  public final static int I_65 = 65;

  public final static int I_80 = 80;

  public final static int I_90 = 90;

  public final static int I_97 = 97;

  public final static int I_100 = 100;

  public final static int I_122 = 122;

  public final static int I_144 = 144;

  public final static int I_152 = 152;

  public final static int I_255 = 255;

  public final static int I_256 = 256;

  public final static int I_400 = 400;

  public final static int I_500 = 500;

  public final static int I_532 = 532;

  public final static int I_600 = 600;

  public final static int I_1000 = 1000;

  public final static int I_2010 = 2010;

  public final static int I_2011 = 2011;

  /**
   * H_FF holds the same value as I_255, written in hexadecimal; likewise H_3F equals I_63.
   */
  public final static int H_FF = 0xFF;

  public final static int H_3F = 0x3F;

  /**
   * The private constructor blocks instantiation from outside the class, since only the static
   * constants are meant to be used.
   */
  private Numero() {
    // To avoid instances.
  }

}
