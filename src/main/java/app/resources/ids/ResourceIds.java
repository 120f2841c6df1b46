/*
 * Supplies fixed integer identifiers as compile-time constants, sorted into nested holder classes
 * by kind, with no methods and no mutable state of its own. Every group except Styleable gives its
 * members distinct values inside its own numeric band. These bands never overlap and rise in the
 * order the classes are declared, from Animator's 2130771968 up to Text's 2131689828. Styleable
 * links the rest: its int arrays list Attr values mixed with numbers from a far lower range, and
 * its small int constants are positions inside those arrays. Callers only read fields, so no call
 * order matters, but the int fields are inlined into callers at compile time, so a changed value
 * reaches other code only after that code is recompiled.
 */
package app.resources.ids;

/**
 * Acts purely as a namespace. It is final and has only a private constructor, so outside code can
 * neither subclass nor create it, and every use goes through a nested class name such as
 * ResourceIds.Attr.attr_a.
 */
public final class ResourceIds {
  /**
   * Empty because every member is static; keeping it private means outside code never creates an
   * instance.
   */
  private ResourceIds() {}

  /**
   * Twelve values, 2130771968 through 2130771979, with no holes. Declaration order matches value
   * order because each name is a single letter from a to l. None of these values appears in a
   * Styleable array, so renumbering one affects only code that reads that field directly.
   */
  public static final class Animator {
    /**
     * Base of the run; each later letter adds one, so animator_l works out as 2130771968 + 11 =
     * 2130771979.
     */
    public static final int animator_a = 2130771968;

    public static final int animator_b = 2130771969;

    public static final int animator_c = 2130771970;

    public static final int animator_d = 2130771971;

    public static final int animator_e = 2130771972;

    public static final int animator_f = 2130771973;

    public static final int animator_g = 2130771974;

    public static final int animator_h = 2130771975;

    public static final int animator_i = 2130771976;

    public static final int animator_j = 2130771977;

    public static final int animator_k = 2130771978;

    public static final int animator_l = 2130771979;

    /**
     * Private so the holder is never instantiated; the same pattern closes every nested class in
     * this file.
     */
    private Animator() {}
  }

  /**
   * Values span 2130903040 to 2130903364 and rise through the series a–z, A–Z, then the same 52
   * letters with suffix 0, 1, 2 and 3, and finally a4–f4. The fields are declared alphabetically
   * by letter, so neighbouring declarations are usually far apart in value. The sequence has
   * holes, such as 2130903095, 2130903096 and 2130903191 through 2130903231. Many of these numbers
   * are repeated literally inside the Styleable arrays, so renumbering an Attr field without
   * editing those array literals would leave the two out of step.
   */
  public static final class Attr {
    /**
     * Continues the single-letter run straight after attr_z: 2130903065 + 1 = 2130903066, so the
     * uppercase letters A–Z occupy 2130903066 to 2130903091 with no gap.
     */
    public static final int attr_A = 2130903066;

    /**
     * First of the uppercase 0 series, one past attr_z0 (2130903121). The series later skips
     * 2130903130 to 2130903132, which is why attr_H0 is 2130903129 but attr_I0 is 2130903133.
     */
    public static final int attr_A0 = 2130903122;

    public static final int attr_A1 = 2130903178;

    public static final int attr_A2 = 2130903280;

    public static final int attr_A3 = 2130903333;

    public static final int attr_B = 2130903067;

    public static final int attr_B0 = 2130903123;

    public static final int attr_B1 = 2130903179;

    public static final int attr_B2 = 2130903281;

    public static final int attr_B3 = 2130903334;

    public static final int attr_C = 2130903068;

    public static final int attr_C0 = 2130903124;

    public static final int attr_C1 = 2130903180;

    public static final int attr_C2 = 2130903282;

    public static final int attr_C3 = 2130903335;

    public static final int attr_D = 2130903069;

    public static final int attr_D0 = 2130903125;

    public static final int attr_D1 = 2130903181;

    public static final int attr_D2 = 2130903283;

    public static final int attr_D3 = 2130903336;

    public static final int attr_E = 2130903070;

    public static final int attr_E0 = 2130903126;

    public static final int attr_E1 = 2130903182;

    public static final int attr_E2 = 2130903284;

    public static final int attr_E3 = 2130903337;

    public static final int attr_F = 2130903071;

    public static final int attr_F0 = 2130903127;

    public static final int attr_F1 = 2130903183;

    public static final int attr_F2 = 2130903285;

    public static final int attr_F3 = 2130903338;

    /**
     * Together with attr_F (2130903071), this value sits in styleable_k4 at positions 14 and 15,
     * which styleable_z4 and styleable_A4 name.
     */
    public static final int attr_G = 2130903072;

    public static final int attr_G0 = 2130903128;

    public static final int attr_G1 = 2130903184;

    public static final int attr_G2 = 2130903286;

    public static final int attr_G3 = 2130903339;

    public static final int attr_H = 2130903073;

    public static final int attr_H0 = 2130903129;

    public static final int attr_H1 = 2130903185;

    public static final int attr_H2 = 2130903287;

    public static final int attr_H3 = 2130903340;

    public static final int attr_I = 2130903074;

    public static final int attr_I0 = 2130903133;

    public static final int attr_I1 = 2130903186;

    public static final int attr_I2 = 2130903288;

    public static final int attr_I3 = 2130903341;

    public static final int attr_J = 2130903075;

    public static final int attr_J0 = 2130903134;

    public static final int attr_J1 = 2130903187;

    public static final int attr_J2 = 2130903289;

    public static final int attr_J3 = 2130903342;

    public static final int attr_K = 2130903076;

    public static final int attr_K0 = 2130903135;

    public static final int attr_K1 = 2130903188;

    public static final int attr_K2 = 2130903290;

    public static final int attr_K3 = 2130903343;

    public static final int attr_L = 2130903077;

    public static final int attr_L0 = 2130903136;

    public static final int attr_L1 = 2130903189;

    public static final int attr_L2 = 2130903291;

    public static final int attr_L3 = 2130903344;

    public static final int attr_M = 2130903078;

    public static final int attr_M0 = 2130903137;

    public static final int attr_M1 = 2130903190;

    public static final int attr_M2 = 2130903292;

    public static final int attr_M3 = 2130903345;

    public static final int attr_N = 2130903079;

    public static final int attr_N0 = 2130903138;

    /**
     * Jumps from attr_M1 = 2130903190 to 2130903232, leaving the 41 values 2130903191–2130903231
     * unassigned. The 1 series then skips again, at 2130903233–2130903240 before attr_O1 and at
     * 2130903243 before attr_Q1, and still ends at attr_Z1 = 2130903253.
     */
    public static final int attr_N1 = 2130903232;

    public static final int attr_N2 = 2130903293;

    public static final int attr_N3 = 2130903346;

    public static final int attr_O = 2130903080;

    public static final int attr_O0 = 2130903139;

    public static final int attr_O1 = 2130903241;

    /**
     * Skips 2130903294, one past attr_N2. From here P2–Z2 run consecutively to 2130903306, and the
     * lowercase 3 series starts at 2130903307.
     */
    public static final int attr_O2 = 2130903295;

    public static final int attr_O3 = 2130903347;

    public static final int attr_P = 2130903081;

    public static final int attr_P0 = 2130903140;

    public static final int attr_P1 = 2130903242;

    public static final int attr_P2 = 2130903296;

    public static final int attr_P3 = 2130903348;

    public static final int attr_Q = 2130903082;

    public static final int attr_Q0 = 2130903141;

    public static final int attr_Q1 = 2130903244;

    public static final int attr_Q2 = 2130903297;

    public static final int attr_Q3 = 2130903349;

    public static final int attr_R = 2130903083;

    public static final int attr_R0 = 2130903142;

    public static final int attr_R1 = 2130903245;

    public static final int attr_R2 = 2130903298;

    public static final int attr_R3 = 2130903350;

    public static final int attr_S = 2130903084;

    public static final int attr_S0 = 2130903143;

    public static final int attr_S1 = 2130903246;

    public static final int attr_S2 = 2130903299;

    public static final int attr_S3 = 2130903351;

    public static final int attr_T = 2130903085;

    public static final int attr_T0 = 2130903144;

    public static final int attr_T1 = 2130903247;

    public static final int attr_T2 = 2130903300;

    public static final int attr_T3 = 2130903352;

    public static final int attr_U = 2130903086;

    public static final int attr_U0 = 2130903145;

    public static final int attr_U1 = 2130903248;

    public static final int attr_U2 = 2130903301;

    public static final int attr_U3 = 2130903353;

    public static final int attr_V = 2130903087;

    public static final int attr_V0 = 2130903146;

    public static final int attr_V1 = 2130903249;

    public static final int attr_V2 = 2130903302;

    public static final int attr_V3 = 2130903354;

    public static final int attr_W = 2130903088;

    public static final int attr_W0 = 2130903147;

    public static final int attr_W1 = 2130903250;

    public static final int attr_W2 = 2130903303;

    public static final int attr_W3 = 2130903355;

    /**
     * Also the first entry of both styleable_a and styleable_I, so it is what position 0 of each
     * yields, through styleable_b and styleable_J respectively.
     */
    public static final int attr_X = 2130903089;

    public static final int attr_X0 = 2130903148;

    public static final int attr_X1 = 2130903251;

    public static final int attr_X2 = 2130903304;

    public static final int attr_X3 = 2130903356;

    public static final int attr_Y = 2130903090;

    public static final int attr_Y0 = 2130903149;

    public static final int attr_Y1 = 2130903252;

    public static final int attr_Y2 = 2130903305;

    public static final int attr_Y3 = 2130903357;

    public static final int attr_Z = 2130903091;

    public static final int attr_Z0 = 2130903150;

    public static final int attr_Z1 = 2130903253;

    public static final int attr_Z2 = 2130903306;

    public static final int attr_Z3 = 2130903358;

    /**
     * Lowest Attr value. It sits at position 2 of styleable_C0, named by styleable_F0, after the
     * two lower-range numbers that open that array.
     */
    public static final int attr_a = 2130903040;

    /**
     * One past attr_Z (2130903091), so the 0 series follows the uppercase letters with no hole.
     * attr_a0 and attr_b0 are the two Attr entries of styleable_M6, at positions 1 and 2.
     */
    public static final int attr_a0 = 2130903092;

    public static final int attr_a1 = 2130903151;

    public static final int attr_a2 = 2130903254;

    public static final int attr_a3 = 2130903307;

    /**
     * The 4 series holds only a4 to f4, 2130903359 to 2130903364. attr_f4 is the highest Attr
     * value and the last entry of styleable_C0, reached at position 119 through styleable_S2.
     */
    public static final int attr_a4 = 2130903359;

    public static final int attr_b = 2130903041;

    public static final int attr_b0 = 2130903093;

    public static final int attr_b1 = 2130903152;

    public static final int attr_b2 = 2130903255;

    public static final int attr_b3 = 2130903308;

    public static final int attr_b4 = 2130903360;

    public static final int attr_c = 2130903042;

    public static final int attr_c0 = 2130903094;

    public static final int attr_c1 = 2130903153;

    public static final int attr_c2 = 2130903256;

    public static final int attr_c3 = 2130903309;

    public static final int attr_c4 = 2130903361;

    public static final int attr_d = 2130903043;

    /**
     * Skips 2130903095 and 2130903096 after attr_c0. Counting the later hole before attr_q0 as
     * well, the lowercase 0 series spreads its 26 letters over the 30 numbers
     * 2130903092–2130903121.
     */
    public static final int attr_d0 = 2130903097;

    public static final int attr_d1 = 2130903154;

    public static final int attr_d2 = 2130903257;

    public static final int attr_d3 = 2130903310;

    public static final int attr_d4 = 2130903362;

    public static final int attr_e = 2130903044;

    public static final int attr_e0 = 2130903098;

    public static final int attr_e1 = 2130903155;

    public static final int attr_e2 = 2130903258;

    public static final int attr_e3 = 2130903311;

    public static final int attr_e4 = 2130903363;

    public static final int attr_f = 2130903045;

    public static final int attr_f0 = 2130903099;

    public static final int attr_f1 = 2130903156;

    public static final int attr_f2 = 2130903259;

    public static final int attr_f3 = 2130903312;

    public static final int attr_f4 = 2130903364;

    public static final int attr_g = 2130903046;

    public static final int attr_g0 = 2130903100;

    public static final int attr_g1 = 2130903157;

    public static final int attr_g2 = 2130903260;

    public static final int attr_g3 = 2130903313;

    public static final int attr_h = 2130903047;

    public static final int attr_h0 = 2130903101;

    public static final int attr_h1 = 2130903158;

    public static final int attr_h2 = 2130903261;

    public static final int attr_h3 = 2130903314;

    public static final int attr_i = 2130903048;

    public static final int attr_i0 = 2130903102;

    /**
     * Skips 2130903159 after attr_h1. This value is the first entry of styleable_P, so styleable_Q
     * (0) yields it, while styleable_R (1) yields attr_F1.
     */
    public static final int attr_i1 = 2130903160;

    public static final int attr_i2 = 2130903262;

    public static final int attr_i3 = 2130903315;

    public static final int attr_j = 2130903049;

    public static final int attr_j0 = 2130903103;

    public static final int attr_j1 = 2130903161;

    public static final int attr_j2 = 2130903263;

    public static final int attr_j3 = 2130903316;

    public static final int attr_k = 2130903050;

    public static final int attr_k0 = 2130903104;

    public static final int attr_k1 = 2130903162;

    public static final int attr_k2 = 2130903264;

    public static final int attr_k3 = 2130903317;

    public static final int attr_l = 2130903051;

    public static final int attr_l0 = 2130903105;

    public static final int attr_l1 = 2130903163;

    public static final int attr_l2 = 2130903265;

    public static final int attr_l3 = 2130903318;

    public static final int attr_m = 2130903052;

    public static final int attr_m0 = 2130903106;

    public static final int attr_m1 = 2130903164;

    public static final int attr_m2 = 2130903266;

    public static final int attr_m3 = 2130903319;

    public static final int attr_n = 2130903053;

    public static final int attr_n0 = 2130903107;

    public static final int attr_n1 = 2130903165;

    public static final int attr_n2 = 2130903267;

    public static final int attr_n3 = 2130903320;

    public static final int attr_o = 2130903054;

    public static final int attr_o0 = 2130903108;

    public static final int attr_o1 = 2130903166;

    public static final int attr_o2 = 2130903268;

    public static final int attr_o3 = 2130903321;

    public static final int attr_p = 2130903055;

    public static final int attr_p0 = 2130903109;

    public static final int attr_p1 = 2130903167;

    public static final int attr_p2 = 2130903269;

    public static final int attr_p3 = 2130903322;

    public static final int attr_q = 2130903056;

    /**
     * Follows attr_p0 (2130903109) after a hole of two numbers, 2130903110 and 2130903111, the
     * second gap in the lowercase 0 series.
     */
    public static final int attr_q0 = 2130903112;

    public static final int attr_q1 = 2130903168;

    public static final int attr_q2 = 2130903270;

    public static final int attr_q3 = 2130903323;

    public static final int attr_r = 2130903057;

    public static final int attr_r0 = 2130903113;

    public static final int attr_r1 = 2130903169;

    public static final int attr_r2 = 2130903271;

    public static final int attr_r3 = 2130903324;

    public static final int attr_s = 2130903058;

    public static final int attr_s0 = 2130903114;

    public static final int attr_s1 = 2130903170;

    public static final int attr_s2 = 2130903272;

    public static final int attr_s3 = 2130903325;

    public static final int attr_t = 2130903059;

    public static final int attr_t0 = 2130903115;

    public static final int attr_t1 = 2130903171;

    public static final int attr_t2 = 2130903273;

    public static final int attr_t3 = 2130903326;

    public static final int attr_u = 2130903060;

    public static final int attr_u0 = 2130903116;

    public static final int attr_u1 = 2130903172;

    public static final int attr_u2 = 2130903274;

    public static final int attr_u3 = 2130903327;

    public static final int attr_v = 2130903061;

    public static final int attr_v0 = 2130903117;

    public static final int attr_v1 = 2130903173;

    public static final int attr_v2 = 2130903275;

    public static final int attr_v3 = 2130903328;

    public static final int attr_w = 2130903062;

    public static final int attr_w0 = 2130903118;

    public static final int attr_w1 = 2130903174;

    public static final int attr_w2 = 2130903276;

    public static final int attr_w3 = 2130903329;

    public static final int attr_x = 2130903063;

    public static final int attr_x0 = 2130903119;

    public static final int attr_x1 = 2130903175;

    public static final int attr_x2 = 2130903277;

    public static final int attr_x3 = 2130903330;

    public static final int attr_y = 2130903064;

    public static final int attr_y0 = 2130903120;

    public static final int attr_y1 = 2130903176;

    public static final int attr_y2 = 2130903278;

    public static final int attr_y3 = 2130903331;

    public static final int attr_z = 2130903065;

    public static final int attr_z0 = 2130903121;

    public static final int attr_z1 = 2130903177;

    public static final int attr_z2 = 2130903279;

    public static final int attr_z3 = 2130903332;

    private Attr() {}
  }

  /**
   * Four consecutive values, 2130968576 to 2130968579, in letter order; no Styleable array lists
   * any of them.
   */
  public static final class Bool {
    public static final int bool_a = 2130968576;

    public static final int bool_b = 2130968577;

    public static final int bool_c = 2130968578;

    public static final int bool_d = 2130968579;

    private Bool() {}
  }

  /**
   * Values run from 2131034112 to 2131034207, rising through a–z, A–Z, a0–z0 and then only A0–E0.
   * There are holes at 2131034142, 2131034151–2131034154, 2131034159, 2131034179–2131034180,
   * 2131034189–2131034192 and 2131034199. Declarations are alphabetical, so the value order
   * (lowercase first, then uppercase) differs from the order in which the fields appear. No
   * Styleable array refers to these values.
   */
  public static final class Color2 {
    /**
     * Continues after color2_z (2131034137), so A–D occupy 2131034138 to 2131034141 before the
     * first hole.
     */
    public static final int color2_A = 2131034138;

    /**
     * The uppercase 0 series stops at E0, which makes color2_E0 = 2131034207 the highest value in
     * the group.
     */
    public static final int color2_A0 = 2131034203;

    public static final int color2_B = 2131034139;

    public static final int color2_B0 = 2131034204;

    public static final int color2_C = 2131034140;

    public static final int color2_C0 = 2131034205;

    public static final int color2_D = 2131034141;

    public static final int color2_D0 = 2131034206;

    /**
     * Skips 2131034142, one past color2_D.
     */
    public static final int color2_E = 2131034143;

    public static final int color2_E0 = 2131034207;

    public static final int color2_F = 2131034144;

    public static final int color2_G = 2131034145;

    public static final int color2_H = 2131034146;

    public static final int color2_I = 2131034147;

    public static final int color2_J = 2131034148;

    public static final int color2_K = 2131034149;

    public static final int color2_L = 2131034150;

    /**
     * Jumps over four values, 2131034151 to 2131034154, after color2_L = 2131034150.
     */
    public static final int color2_M = 2131034155;

    public static final int color2_N = 2131034156;

    public static final int color2_O = 2131034157;

    public static final int color2_P = 2131034158;

    /**
     * Skips 2131034159 after color2_P, so R–Z then run unbroken up to 2131034169.
     */
    public static final int color2_Q = 2131034160;

    public static final int color2_R = 2131034161;

    public static final int color2_S = 2131034162;

    public static final int color2_T = 2131034163;

    public static final int color2_U = 2131034164;

    public static final int color2_V = 2131034165;

    public static final int color2_W = 2131034166;

    public static final int color2_X = 2131034167;

    public static final int color2_Y = 2131034168;

    public static final int color2_Z = 2131034169;

    public static final int color2_a = 2131034112;

    public static final int color2_a0 = 2131034170;

    public static final int color2_b = 2131034113;

    public static final int color2_b0 = 2131034171;

    public static final int color2_c = 2131034114;

    public static final int color2_c0 = 2131034172;

    public static final int color2_d = 2131034115;

    public static final int color2_d0 = 2131034173;

    public static final int color2_e = 2131034116;

    public static final int color2_e0 = 2131034174;

    public static final int color2_f = 2131034117;

    public static final int color2_f0 = 2131034175;

    public static final int color2_g = 2131034118;

    public static final int color2_g0 = 2131034176;

    public static final int color2_h = 2131034119;

    public static final int color2_h0 = 2131034177;

    public static final int color2_i = 2131034120;

    public static final int color2_i0 = 2131034178;

    public static final int color2_j = 2131034121;

    /**
     * Skips 2131034179 and 2131034180 after color2_i0 = 2131034178.
     */
    public static final int color2_j0 = 2131034181;

    public static final int color2_k = 2131034122;

    public static final int color2_k0 = 2131034182;

    public static final int color2_l = 2131034123;

    public static final int color2_l0 = 2131034183;

    public static final int color2_m = 2131034124;

    public static final int color2_m0 = 2131034184;

    public static final int color2_n = 2131034125;

    public static final int color2_n0 = 2131034185;

    public static final int color2_o = 2131034126;

    public static final int color2_o0 = 2131034186;

    public static final int color2_p = 2131034127;

    public static final int color2_p0 = 2131034187;

    public static final int color2_q = 2131034128;

    public static final int color2_q0 = 2131034188;

    public static final int color2_r = 2131034129;

    /**
     * Jumps over 2131034189–2131034192 after color2_q0 = 2131034188.
     */
    public static final int color2_r0 = 2131034193;

    public static final int color2_s = 2131034130;

    public static final int color2_s0 = 2131034194;

    public static final int color2_t = 2131034131;

    public static final int color2_t0 = 2131034195;

    public static final int color2_u = 2131034132;

    public static final int color2_u0 = 2131034196;

    public static final int color2_v = 2131034133;

    public static final int color2_v0 = 2131034197;

    public static final int color2_w = 2131034134;

    public static final int color2_w0 = 2131034198;

    public static final int color2_x = 2131034135;

    /**
     * Skips 2131034199 after color2_w0; y0 and z0 then follow at 2131034201 and 2131034202.
     */
    public static final int color2_x0 = 2131034200;

    public static final int color2_y = 2131034136;

    public static final int color2_y0 = 2131034201;

    public static final int color2_z = 2131034137;

    public static final int color2_z0 = 2131034202;

    private Color2() {}
  }

  /**
   * Values run from 2131099648 to 2131099764 in the series a–z, A–Z, a0–z0, A0–Z0 and a1–h1. There
   * are holes at 2131099723–2131099724, 2131099732–2131099733 and 2131099756. The single-letter
   * runs are unbroken, so dimen_A = dimen_z + 1 = 2131099674. No Styleable array lists these
   * values.
   */
  public static final class Dimen {
    public static final int dimen_A = 2131099674;

    public static final int dimen_A0 = 2131099728;

    public static final int dimen_B = 2131099675;

    public static final int dimen_B0 = 2131099729;

    public static final int dimen_C = 2131099676;

    public static final int dimen_C0 = 2131099730;

    public static final int dimen_D = 2131099677;

    public static final int dimen_D0 = 2131099731;

    public static final int dimen_E = 2131099678;

    /**
     * Lands at 2131099734 because 2131099732 and 2131099733, right after dimen_D0 = 2131099731,
     * are unused. F0–Z0 then continue without gaps to 2131099755.
     */
    public static final int dimen_E0 = 2131099734;

    public static final int dimen_F = 2131099679;

    public static final int dimen_F0 = 2131099735;

    public static final int dimen_G = 2131099680;

    public static final int dimen_G0 = 2131099736;

    public static final int dimen_H = 2131099681;

    public static final int dimen_H0 = 2131099737;

    public static final int dimen_I = 2131099682;

    public static final int dimen_I0 = 2131099738;

    public static final int dimen_J = 2131099683;

    public static final int dimen_J0 = 2131099739;

    public static final int dimen_K = 2131099684;

    public static final int dimen_K0 = 2131099740;

    public static final int dimen_L = 2131099685;

    public static final int dimen_L0 = 2131099741;

    public static final int dimen_M = 2131099686;

    public static final int dimen_M0 = 2131099742;

    public static final int dimen_N = 2131099687;

    public static final int dimen_N0 = 2131099743;

    public static final int dimen_O = 2131099688;

    public static final int dimen_O0 = 2131099744;

    public static final int dimen_P = 2131099689;

    public static final int dimen_P0 = 2131099745;

    public static final int dimen_Q = 2131099690;

    public static final int dimen_Q0 = 2131099746;

    public static final int dimen_R = 2131099691;

    public static final int dimen_R0 = 2131099747;

    public static final int dimen_S = 2131099692;

    public static final int dimen_S0 = 2131099748;

    public static final int dimen_T = 2131099693;

    public static final int dimen_T0 = 2131099749;

    public static final int dimen_U = 2131099694;

    public static final int dimen_U0 = 2131099750;

    public static final int dimen_V = 2131099695;

    public static final int dimen_V0 = 2131099751;

    public static final int dimen_W = 2131099696;

    public static final int dimen_W0 = 2131099752;

    public static final int dimen_X = 2131099697;

    public static final int dimen_X0 = 2131099753;

    public static final int dimen_Y = 2131099698;

    public static final int dimen_Y0 = 2131099754;

    public static final int dimen_Z = 2131099699;

    public static final int dimen_Z0 = 2131099755;

    public static final int dimen_a = 2131099648;

    public static final int dimen_a0 = 2131099700;

    /**
     * Skips 2131099756, one past dimen_Z0. The 1 series holds only a1 to h1 and ends at
     * 2131099764, the group's highest value.
     */
    public static final int dimen_a1 = 2131099757;

    public static final int dimen_b = 2131099649;

    public static final int dimen_b0 = 2131099701;

    public static final int dimen_b1 = 2131099758;

    public static final int dimen_c = 2131099650;

    public static final int dimen_c0 = 2131099702;

    public static final int dimen_c1 = 2131099759;

    public static final int dimen_d = 2131099651;

    public static final int dimen_d0 = 2131099703;

    public static final int dimen_d1 = 2131099760;

    public static final int dimen_e = 2131099652;

    public static final int dimen_e0 = 2131099704;

    public static final int dimen_e1 = 2131099761;

    public static final int dimen_f = 2131099653;

    public static final int dimen_f0 = 2131099705;

    public static final int dimen_f1 = 2131099762;

    public static final int dimen_g = 2131099654;

    public static final int dimen_g0 = 2131099706;

    public static final int dimen_g1 = 2131099763;

    public static final int dimen_h = 2131099655;

    public static final int dimen_h0 = 2131099707;

    public static final int dimen_h1 = 2131099764;

    public static final int dimen_i = 2131099656;

    public static final int dimen_i0 = 2131099708;

    public static final int dimen_j = 2131099657;

    public static final int dimen_j0 = 2131099709;

    public static final int dimen_k = 2131099658;

    public static final int dimen_k0 = 2131099710;

    public static final int dimen_l = 2131099659;

    public static final int dimen_l0 = 2131099711;

    public static final int dimen_m = 2131099660;

    public static final int dimen_m0 = 2131099712;

    public static final int dimen_n = 2131099661;

    public static final int dimen_n0 = 2131099713;

    public static final int dimen_o = 2131099662;

    public static final int dimen_o0 = 2131099714;

    public static final int dimen_p = 2131099663;

    public static final int dimen_p0 = 2131099715;

    public static final int dimen_q = 2131099664;

    public static final int dimen_q0 = 2131099716;

    public static final int dimen_r = 2131099665;

    public static final int dimen_r0 = 2131099717;

    public static final int dimen_s = 2131099666;

    public static final int dimen_s0 = 2131099718;

    public static final int dimen_t = 2131099667;

    public static final int dimen_t0 = 2131099719;

    public static final int dimen_u = 2131099668;

    public static final int dimen_u0 = 2131099720;

    public static final int dimen_v = 2131099669;

    public static final int dimen_v0 = 2131099721;

    public static final int dimen_w = 2131099670;

    public static final int dimen_w0 = 2131099722;

    public static final int dimen_x = 2131099671;

    /**
     * Jumps from dimen_w0 = 2131099722 over 2131099723 and 2131099724.
     */
    public static final int dimen_x0 = 2131099725;

    public static final int dimen_y = 2131099672;

    public static final int dimen_y0 = 2131099726;

    public static final int dimen_z = 2131099673;

    public static final int dimen_z0 = 2131099727;

    private Dimen() {}
  }

  /**
   * The lowest value is 2131165185; from there a–z, A–Z, a0–z0 and A0–E0 fill 83 consecutive
   * numbers up to 2131165267. The uppercase 0 series then leaps 100 to drawable2_F0 = 2131165367
   * and runs to Q0 = 2131165378. It ends with R0 and S0 at 2131165393 and 2131165394, so uppercase
   * T–Z have no 0 counterparts. Styleable never refers to these values.
   */
  public static final class Drawable2 {
    public static final int drawable2_A = 2131165211;

    public static final int drawable2_A0 = 2131165263;

    public static final int drawable2_B = 2131165212;

    public static final int drawable2_B0 = 2131165264;

    public static final int drawable2_C = 2131165213;

    public static final int drawable2_C0 = 2131165265;

    public static final int drawable2_D = 2131165214;

    public static final int drawable2_D0 = 2131165266;

    public static final int drawable2_E = 2131165215;

    public static final int drawable2_E0 = 2131165267;

    public static final int drawable2_F = 2131165216;

    /**
     * First value after the 100-step jump from drawable2_E0 = 2131165267; F0 through Q0 are
     * consecutive.
     */
    public static final int drawable2_F0 = 2131165367;

    public static final int drawable2_G = 2131165217;

    public static final int drawable2_G0 = 2131165368;

    public static final int drawable2_H = 2131165218;

    public static final int drawable2_H0 = 2131165369;

    public static final int drawable2_I = 2131165219;

    public static final int drawable2_I0 = 2131165370;

    public static final int drawable2_J = 2131165220;

    public static final int drawable2_J0 = 2131165371;

    public static final int drawable2_K = 2131165221;

    public static final int drawable2_K0 = 2131165372;

    public static final int drawable2_L = 2131165222;

    public static final int drawable2_L0 = 2131165373;

    public static final int drawable2_M = 2131165223;

    public static final int drawable2_M0 = 2131165374;

    public static final int drawable2_N = 2131165224;

    public static final int drawable2_N0 = 2131165375;

    public static final int drawable2_O = 2131165225;

    public static final int drawable2_O0 = 2131165376;

    public static final int drawable2_P = 2131165226;

    public static final int drawable2_P0 = 2131165377;

    public static final int drawable2_Q = 2131165227;

    public static final int drawable2_Q0 = 2131165378;

    public static final int drawable2_R = 2131165228;

    /**
     * Jumps again, over the 14 unused values after drawable2_Q0 = 2131165378; S0 follows directly
     * and is the group's highest.
     */
    public static final int drawable2_R0 = 2131165393;

    public static final int drawable2_S = 2131165229;

    public static final int drawable2_S0 = 2131165394;

    public static final int drawable2_T = 2131165230;

    public static final int drawable2_U = 2131165231;

    public static final int drawable2_V = 2131165232;

    public static final int drawable2_W = 2131165233;

    public static final int drawable2_X = 2131165234;

    public static final int drawable2_Y = 2131165235;

    public static final int drawable2_Z = 2131165236;

    public static final int drawable2_a = 2131165185;

    public static final int drawable2_a0 = 2131165237;

    public static final int drawable2_b = 2131165186;

    public static final int drawable2_b0 = 2131165238;

    public static final int drawable2_c = 2131165187;

    public static final int drawable2_c0 = 2131165239;

    public static final int drawable2_d = 2131165188;

    public static final int drawable2_d0 = 2131165240;

    public static final int drawable2_e = 2131165189;

    public static final int drawable2_e0 = 2131165241;

    public static final int drawable2_f = 2131165190;

    public static final int drawable2_f0 = 2131165242;

    public static final int drawable2_g = 2131165191;

    public static final int drawable2_g0 = 2131165243;

    public static final int drawable2_h = 2131165192;

    public static final int drawable2_h0 = 2131165244;

    public static final int drawable2_i = 2131165193;

    public static final int drawable2_i0 = 2131165245;

    public static final int drawable2_j = 2131165194;

    public static final int drawable2_j0 = 2131165246;

    public static final int drawable2_k = 2131165195;

    public static final int drawable2_k0 = 2131165247;

    public static final int drawable2_l = 2131165196;

    public static final int drawable2_l0 = 2131165248;

    public static final int drawable2_m = 2131165197;

    public static final int drawable2_m0 = 2131165249;

    public static final int drawable2_n = 2131165198;

    public static final int drawable2_n0 = 2131165250;

    public static final int drawable2_o = 2131165199;

    public static final int drawable2_o0 = 2131165251;

    public static final int drawable2_p = 2131165200;

    public static final int drawable2_p0 = 2131165252;

    public static final int drawable2_q = 2131165201;

    public static final int drawable2_q0 = 2131165253;

    public static final int drawable2_r = 2131165202;

    public static final int drawable2_r0 = 2131165254;

    public static final int drawable2_s = 2131165203;

    public static final int drawable2_s0 = 2131165255;

    public static final int drawable2_t = 2131165204;

    public static final int drawable2_t0 = 2131165256;

    public static final int drawable2_u = 2131165205;

    public static final int drawable2_u0 = 2131165257;

    public static final int drawable2_v = 2131165206;

    public static final int drawable2_v0 = 2131165258;

    public static final int drawable2_w = 2131165207;

    public static final int drawable2_w0 = 2131165259;

    public static final int drawable2_x = 2131165208;

    public static final int drawable2_x0 = 2131165260;

    public static final int drawable2_y = 2131165209;

    public static final int drawable2_y0 = 2131165261;

    public static final int drawable2_z = 2131165210;

    public static final int drawable2_z0 = 2131165262;

    private Drawable2() {}
  }

  /**
   * Values span 2131230824 to 2131231996 and strictly rise through a–z, A–Z, a0–z0 and A0–W0, but
   * most neighbours are separated by uneven gaps. For example, font_x = 2131230870 is followed by
   * font_y = 2131231115, which is 245 higher. The uppercase 0 series ends at W0, so there is no
   * font_X0 to font_Z0. Nothing in Styleable lists these values.
   */
  public static final class Font {
    public static final int font_A = 2131231156;

    public static final int font_A0 = 2131231781;

    public static final int font_B = 2131231161;

    public static final int font_B0 = 2131231786;

    public static final int font_C = 2131231164;

    public static final int font_C0 = 2131231793;

    public static final int font_D = 2131231165;

    public static final int font_D0 = 2131231794;

    public static final int font_E = 2131231174;

    public static final int font_E0 = 2131231795;

    public static final int font_F = 2131231176;

    public static final int font_F0 = 2131231797;

    public static final int font_G = 2131231244;

    public static final int font_G0 = 2131231810;

    public static final int font_H = 2131231245;

    public static final int font_H0 = 2131231811;

    public static final int font_I = 2131231247;

    public static final int font_I0 = 2131231814;

    public static final int font_J = 2131231248;

    public static final int font_J0 = 2131231817;

    public static final int font_K = 2131231261;

    public static final int font_K0 = 2131231843;

    public static final int font_L = 2131231293;

    public static final int font_L0 = 2131231844;

    public static final int font_M = 2131231295;

    public static final int font_M0 = 2131231845;

    public static final int font_N = 2131231296;

    public static final int font_N0 = 2131231846;

    public static final int font_O = 2131231304;

    public static final int font_O0 = 2131231860;

    public static final int font_P = 2131231326;

    public static final int font_P0 = 2131231862;

    public static final int font_Q = 2131231328;

    public static final int font_Q0 = 2131231863;

    public static final int font_R = 2131231414;

    public static final int font_R0 = 2131231864;

    public static final int font_S = 2131231415;

    public static final int font_S0 = 2131231871;

    public static final int font_T = 2131231416;

    public static final int font_T0 = 2131231872;

    public static final int font_U = 2131231431;

    public static final int font_U0 = 2131231969;

    public static final int font_V = 2131231432;

    public static final int font_V0 = 2131231970;

    public static final int font_W = 2131231454;

    /**
     * Highest Font value and the last of its series; font_V0, two names earlier, is 26 lower at
     * 2131231970.
     */
    public static final int font_W0 = 2131231996;

    public static final int font_X = 2131231470;

    public static final int font_Y = 2131231493;

    public static final int font_Z = 2131231494;

    /**
     * Lowest value. font_a through font_p form the longest unbroken run in this group, 16
     * consecutive numbers ending at 2131230839.
     */
    public static final int font_a = 2131230824;

    /**
     * One past font_Z (2131231494), one of the few places in this group where two series meet with
     * no gap.
     */
    public static final int font_a0 = 2131231495;

    public static final int font_b = 2131230825;

    public static final int font_b0 = 2131231496;

    public static final int font_c = 2131230826;

    public static final int font_c0 = 2131231497;

    public static final int font_d = 2131230827;

    public static final int font_d0 = 2131231501;

    public static final int font_e = 2131230828;

    public static final int font_e0 = 2131231505;

    public static final int font_f = 2131230829;

    public static final int font_f0 = 2131231506;

    public static final int font_g = 2131230830;

    public static final int font_g0 = 2131231569;

    public static final int font_h = 2131230831;

    public static final int font_h0 = 2131231592;

    public static final int font_i = 2131230832;

    public static final int font_i0 = 2131231593;

    public static final int font_j = 2131230833;

    public static final int font_j0 = 2131231594;

    public static final int font_k = 2131230834;

    public static final int font_k0 = 2131231603;

    public static final int font_l = 2131230835;

    public static final int font_l0 = 2131231604;

    public static final int font_m = 2131230836;

    public static final int font_m0 = 2131231605;

    public static final int font_n = 2131230837;

    public static final int font_n0 = 2131231606;

    public static final int font_o = 2131230838;

    public static final int font_o0 = 2131231617;

    public static final int font_p = 2131230839;

    public static final int font_p0 = 2131231618;

    /**
     * Skips 2131230840, ending the run that began at font_a.
     */
    public static final int font_q = 2131230841;

    public static final int font_q0 = 2131231619;

    public static final int font_r = 2131230842;

    public static final int font_r0 = 2131231620;

    public static final int font_s = 2131230843;

    public static final int font_s0 = 2131231621;

    public static final int font_t = 2131230844;

    public static final int font_t0 = 2131231622;

    public static final int font_u = 2131230845;

    public static final int font_u0 = 2131231623;

    public static final int font_v = 2131230851;

    public static final int font_v0 = 2131231624;

    public static final int font_w = 2131230867;

    public static final int font_w0 = 2131231625;

    public static final int font_x = 2131230870;

    public static final int font_x0 = 2131231626;

    /**
     * Sits 245 above font_x, with nothing assigned between 2131230870 and 2131231115.
     */
    public static final int font_y = 2131231115;

    public static final int font_y0 = 2131231644;

    public static final int font_z = 2131231146;

    public static final int font_z0 = 2131231692;

    private Font() {}
  }

  /**
   * Five consecutive values, 2131296256 to 2131296260, in letter order and not listed by
   * Styleable.
   */
  public static final class Identifier {
    public static final int identifier_a = 2131296256;

    public static final int identifier_b = 2131296257;

    public static final int identifier_c = 2131296258;

    public static final int identifier_d = 2131296259;

    public static final int identifier_e = 2131296260;

    private Identifier() {}
  }

  /**
   * Values run from 2131361792 through 2131361950. The names a–z and A take consecutive numbers,
   * then the uppercase series jumps and continues with small gaps up to layout_K, where the group
   * ends. Styleable does not list these values.
   */
  public static final class Layout {
    public static final int layout_A = 2131361818;

    /**
     * Sits 105 above layout_A (2131361818). C follows directly, then D, F, H and K each skip
     * ahead, by 7, 4, 4 and 7 respectively.
     */
    public static final int layout_B = 2131361923;

    public static final int layout_C = 2131361924;

    public static final int layout_D = 2131361931;

    public static final int layout_E = 2131361932;

    public static final int layout_F = 2131361936;

    public static final int layout_G = 2131361937;

    public static final int layout_H = 2131361941;

    public static final int layout_I = 2131361942;

    public static final int layout_J = 2131361943;

    public static final int layout_K = 2131361950;

    /**
     * Base of the unbroken a–z run, so layout_z = 2131361792 + 25 = 2131361817, and layout_A takes
     * the next number.
     */
    public static final int layout_a = 2131361792;

    public static final int layout_b = 2131361793;

    public static final int layout_c = 2131361794;

    public static final int layout_d = 2131361795;

    public static final int layout_e = 2131361796;

    public static final int layout_f = 2131361797;

    public static final int layout_g = 2131361798;

    public static final int layout_h = 2131361799;

    public static final int layout_i = 2131361800;

    public static final int layout_j = 2131361801;

    public static final int layout_k = 2131361802;

    public static final int layout_l = 2131361803;

    public static final int layout_m = 2131361804;

    public static final int layout_n = 2131361805;

    public static final int layout_o = 2131361806;

    public static final int layout_p = 2131361807;

    public static final int layout_q = 2131361808;

    public static final int layout_r = 2131361809;

    public static final int layout_s = 2131361810;

    public static final int layout_t = 2131361811;

    public static final int layout_u = 2131361812;

    public static final int layout_v = 2131361813;

    public static final int layout_w = 2131361814;

    public static final int layout_x = 2131361815;

    public static final int layout_y = 2131361816;

    public static final int layout_z = 2131361817;

    private Layout() {}
  }

  /**
   * The names a–z and A–C occupy 29 consecutive values, 2131623936 to 2131623964. D then jumps 127
   * to 2131624091, and E follows it directly. None of these appears in a Styleable array.
   */
  public static final class Menu2 {
    public static final int menu2_A = 2131623962;

    public static final int menu2_B = 2131623963;

    public static final int menu2_C = 2131623964;

    public static final int menu2_D = 2131624091;

    public static final int menu2_E = 2131624092;

    public static final int menu2_a = 2131623936;

    public static final int menu2_b = 2131623937;

    public static final int menu2_c = 2131623938;

    public static final int menu2_d = 2131623939;

    public static final int menu2_e = 2131623940;

    public static final int menu2_f = 2131623941;

    public static final int menu2_g = 2131623942;

    public static final int menu2_h = 2131623943;

    public static final int menu2_i = 2131623944;

    public static final int menu2_j = 2131623945;

    public static final int menu2_k = 2131623946;

    public static final int menu2_l = 2131623947;

    public static final int menu2_m = 2131623948;

    public static final int menu2_n = 2131623949;

    public static final int menu2_o = 2131623950;

    public static final int menu2_p = 2131623951;

    public static final int menu2_q = 2131623952;

    public static final int menu2_r = 2131623953;

    public static final int menu2_s = 2131623954;

    public static final int menu2_t = 2131623955;

    public static final int menu2_u = 2131623956;

    public static final int menu2_v = 2131623957;

    public static final int menu2_w = 2131623958;

    public static final int menu2_x = 2131623959;

    public static final int menu2_y = 2131623960;

    public static final int menu2_z = 2131623961;

    private Menu2() {}
  }

  /**
   * The largest group, spanning 2131689472 to 2131689828 in the series a–z, A–Z, a0–z0 and so on
   * up to the 5 series, which stops at C5. Unlike the earlier groups, value order here does not
   * always follow letter order inside a series, as the entries noted below show. A value therefore
   * cannot be worked out as a neighbour's value plus one. No Styleable array lists these values.
   */
  public static final class Text {
    public static final int text_A = 2131689503;

    public static final int text_A0 = 2131689547;

    public static final int text_A1 = 2131689607;

    /**
     * Skips 2131689660, one past text_z2; A2–Z2 then run unbroken to 2131689686.
     */
    public static final int text_A2 = 2131689661;

    /**
     * Skips 2131689716, and text_B3 skips 2131689718. C3 and D3 follow B3 directly, while E3–K3
     * sit far above at 2131689746–2131689752.
     */
    public static final int text_A3 = 2131689717;

    public static final int text_A4 = 2131689773;

    /**
     * Skips 2131689825 after text_z5; A5–C5 then end the group at 2131689828.
     */
    public static final int text_A5 = 2131689826;

    public static final int text_B = 2131689504;

    public static final int text_B0 = 2131689548;

    public static final int text_B1 = 2131689608;

    public static final int text_B2 = 2131689662;

    public static final int text_B3 = 2131689719;

    public static final int text_B4 = 2131689774;

    public static final int text_B5 = 2131689827;

    public static final int text_C = 2131689505;

    public static final int text_C0 = 2131689549;

    public static final int text_C1 = 2131689609;

    public static final int text_C2 = 2131689663;

    public static final int text_C3 = 2131689720;

    public static final int text_C4 = 2131689775;

    public static final int text_C5 = 2131689828;

    public static final int text_D = 2131689506;

    /**
     * Holds 2131689562, one above text_H0 (2131689561), while E0–H0 take 2131689558–2131689561. D0
     * is thus higher than the letters that follow it.
     */
    public static final int text_D0 = 2131689562;

    public static final int text_D1 = 2131689610;

    public static final int text_D2 = 2131689664;

    public static final int text_D3 = 2131689721;

    public static final int text_D4 = 2131689776;

    public static final int text_E = 2131689507;

    public static final int text_E0 = 2131689558;

    public static final int text_E1 = 2131689611;

    public static final int text_E2 = 2131689665;

    /**
     * Jumps to 2131689746, past the whole a4–f4 run (2131689740–2131689745). L3–Z3 fill
     * 2131689725–2131689739 below it.
     */
    public static final int text_E3 = 2131689746;

    public static final int text_E4 = 2131689777;

    public static final int text_F = 2131689508;

    public static final int text_F0 = 2131689559;

    public static final int text_F1 = 2131689612;

    public static final int text_F2 = 2131689666;

    public static final int text_F3 = 2131689747;

    public static final int text_F4 = 2131689778;

    public static final int text_G = 2131689509;

    public static final int text_G0 = 2131689560;

    public static final int text_G1 = 2131689613;

    public static final int text_G2 = 2131689667;

    public static final int text_G3 = 2131689748;

    public static final int text_G4 = 2131689779;

    public static final int text_H = 2131689510;

    public static final int text_H0 = 2131689561;

    public static final int text_H1 = 2131689614;

    public static final int text_H2 = 2131689668;

    public static final int text_H3 = 2131689749;

    public static final int text_H4 = 2131689780;

    public static final int text_I = 2131689511;

    public static final int text_I0 = 2131689563;

    public static final int text_I1 = 2131689615;

    public static final int text_I2 = 2131689669;

    public static final int text_I3 = 2131689750;

    public static final int text_I4 = 2131689781;

    public static final int text_J = 2131689512;

    public static final int text_J0 = 2131689564;

    public static final int text_J1 = 2131689616;

    public static final int text_J2 = 2131689670;

    public static final int text_J3 = 2131689751;

    public static final int text_J4 = 2131689782;

    public static final int text_K = 2131689513;

    public static final int text_K0 = 2131689565;

    public static final int text_K1 = 2131689617;

    public static final int text_K2 = 2131689671;

    public static final int text_K3 = 2131689752;

    public static final int text_K4 = 2131689783;

    public static final int text_L = 2131689514;

    public static final int text_L0 = 2131689566;

    public static final int text_L1 = 2131689618;

    public static final int text_L2 = 2131689672;

    public static final int text_L3 = 2131689725;

    public static final int text_L4 = 2131689784;

    public static final int text_M = 2131689515;

    public static final int text_M0 = 2131689567;

    public static final int text_M1 = 2131689619;

    public static final int text_M2 = 2131689673;

    public static final int text_M3 = 2131689726;

    public static final int text_M4 = 2131689785;

    public static final int text_N = 2131689516;

    public static final int text_N0 = 2131689568;

    public static final int text_N1 = 2131689620;

    public static final int text_N2 = 2131689674;

    public static final int text_N3 = 2131689727;

    public static final int text_N4 = 2131689786;

    public static final int text_O = 2131689517;

    public static final int text_O0 = 2131689569;

    public static final int text_O1 = 2131689621;

    public static final int text_O2 = 2131689675;

    public static final int text_O3 = 2131689728;

    public static final int text_O4 = 2131689787;

    public static final int text_P = 2131689518;

    /**
     * Lies above Q0–T0 (2131689570–2131689573); U0 then resumes at 2131689575.
     */
    public static final int text_P0 = 2131689574;

    public static final int text_P1 = 2131689622;

    public static final int text_P2 = 2131689676;

    public static final int text_P3 = 2131689729;

    public static final int text_P4 = 2131689788;

    public static final int text_Q = 2131689519;

    public static final int text_Q0 = 2131689570;

    public static final int text_Q1 = 2131689623;

    public static final int text_Q2 = 2131689677;

    /**
     * At 2131689732 it is above R3 (2131689730) and S3 (2131689731), another place where a later
     * letter holds a lower number.
     */
    public static final int text_Q3 = 2131689732;

    public static final int text_Q4 = 2131689789;

    public static final int text_R = 2131689520;

    public static final int text_R0 = 2131689571;

    public static final int text_R1 = 2131689624;

    public static final int text_R2 = 2131689678;

    public static final int text_R3 = 2131689730;

    public static final int text_R4 = 2131689790;

    public static final int text_S = 2131689521;

    public static final int text_S0 = 2131689572;

    public static final int text_S1 = 2131689625;

    public static final int text_S2 = 2131689679;

    public static final int text_S3 = 2131689731;

    public static final int text_S4 = 2131689791;

    public static final int text_T = 2131689522;

    public static final int text_T0 = 2131689573;

    public static final int text_T1 = 2131689626;

    public static final int text_T2 = 2131689680;

    public static final int text_T3 = 2131689733;

    public static final int text_T4 = 2131689792;

    public static final int text_U = 2131689523;

    public static final int text_U0 = 2131689575;

    public static final int text_U1 = 2131689627;

    public static final int text_U2 = 2131689681;

    public static final int text_U3 = 2131689734;

    public static final int text_U4 = 2131689793;

    public static final int text_V = 2131689524;

    public static final int text_V0 = 2131689576;

    public static final int text_V1 = 2131689628;

    public static final int text_V2 = 2131689682;

    /**
     * Higher than W3 and X3 (2131689735 and 2131689736) though earlier in the alphabet.
     */
    public static final int text_V3 = 2131689737;

    public static final int text_V4 = 2131689794;

    public static final int text_W = 2131689525;

    public static final int text_W0 = 2131689577;

    public static final int text_W1 = 2131689629;

    public static final int text_W2 = 2131689683;

    public static final int text_W3 = 2131689735;

    public static final int text_W4 = 2131689795;

    public static final int text_X = 2131689526;

    public static final int text_X0 = 2131689578;

    public static final int text_X1 = 2131689630;

    public static final int text_X2 = 2131689684;

    public static final int text_X3 = 2131689736;

    public static final int text_X4 = 2131689796;

    public static final int text_Y = 2131689527;

    public static final int text_Y0 = 2131689579;

    public static final int text_Y1 = 2131689631;

    public static final int text_Y2 = 2131689685;

    public static final int text_Y3 = 2131689738;

    public static final int text_Y4 = 2131689797;

    public static final int text_Z = 2131689528;

    public static final int text_Z0 = 2131689580;

    public static final int text_Z1 = 2131689632;

    public static final int text_Z2 = 2131689686;

    public static final int text_Z3 = 2131689739;

    public static final int text_Z4 = 2131689798;

    public static final int text_a = 2131689472;

    public static final int text_a0 = 2131689529;

    public static final int text_a1 = 2131689581;

    public static final int text_a2 = 2131689633;

    public static final int text_a3 = 2131689687;

    public static final int text_a4 = 2131689740;

    public static final int text_a5 = 2131689799;

    public static final int text_b = 2131689473;

    public static final int text_b0 = 2131689530;

    public static final int text_b1 = 2131689582;

    public static final int text_b2 = 2131689634;

    public static final int text_b3 = 2131689688;

    /**
     * At 2131689743 it is above c4 and d4 (2131689741 and 2131689742).
     */
    public static final int text_b4 = 2131689743;

    public static final int text_b5 = 2131689800;

    public static final int text_c = 2131689474;

    public static final int text_c0 = 2131689531;

    public static final int text_c1 = 2131689583;

    /**
     * Skips 2131689635 after text_b2.
     */
    public static final int text_c2 = 2131689636;

    public static final int text_c3 = 2131689689;

    public static final int text_c4 = 2131689741;

    public static final int text_c5 = 2131689801;

    public static final int text_d = 2131689475;

    public static final int text_d0 = 2131689532;

    public static final int text_d1 = 2131689584;

    public static final int text_d2 = 2131689637;

    public static final int text_d3 = 2131689690;

    public static final int text_d4 = 2131689742;

    public static final int text_d5 = 2131689802;

    public static final int text_e = 2131689476;

    public static final int text_e0 = 2131689533;

    public static final int text_e1 = 2131689585;

    public static final int text_e2 = 2131689638;

    public static final int text_e3 = 2131689691;

    public static final int text_e4 = 2131689744;

    public static final int text_e5 = 2131689803;

    /**
     * Jumps from text_e = 2131689476, leaving 2131689477–2131689481 unassigned.
     */
    public static final int text_f = 2131689482;

    public static final int text_f0 = 2131689534;

    public static final int text_f1 = 2131689586;

    public static final int text_f2 = 2131689639;

    public static final int text_f3 = 2131689692;

    public static final int text_f4 = 2131689745;

    public static final int text_f5 = 2131689804;

    public static final int text_g = 2131689483;

    public static final int text_g0 = 2131689535;

    public static final int text_g1 = 2131689587;

    public static final int text_g2 = 2131689640;

    public static final int text_g3 = 2131689693;

    public static final int text_g4 = 2131689753;

    public static final int text_g5 = 2131689805;

    public static final int text_h = 2131689484;

    public static final int text_h0 = 2131689536;

    public static final int text_h1 = 2131689588;

    public static final int text_h2 = 2131689641;

    public static final int text_h3 = 2131689694;

    public static final int text_h4 = 2131689754;

    public static final int text_h5 = 2131689806;

    public static final int text_i = 2131689485;

    /**
     * Jumps from text_h0 = 2131689536 to 2131689551 because p0–z0 and A0–C0 fill
     * 2131689537–2131689550 first. j0–o0 then continue at 2131689552–2131689557.
     */
    public static final int text_i0 = 2131689551;

    public static final int text_i1 = 2131689589;

    public static final int text_i2 = 2131689642;

    public static final int text_i3 = 2131689695;

    public static final int text_i4 = 2131689755;

    public static final int text_i5 = 2131689807;

    public static final int text_j = 2131689486;

    public static final int text_j0 = 2131689552;

    /**
     * Lies above l1–p1 (2131689590–2131689594), which follow i1 directly; k1 is 2131689596.
     */
    public static final int text_j1 = 2131689595;

    public static final int text_j2 = 2131689643;

    public static final int text_j3 = 2131689696;

    public static final int text_j4 = 2131689756;

    public static final int text_j5 = 2131689808;

    /**
     * One above text_l (2131689487), so here letter order and value order are swapped.
     */
    public static final int text_k = 2131689488;

    public static final int text_k0 = 2131689553;

    public static final int text_k1 = 2131689596;

    public static final int text_k2 = 2131689644;

    public static final int text_k3 = 2131689697;

    public static final int text_k4 = 2131689757;

    public static final int text_k5 = 2131689809;

    public static final int text_l = 2131689487;

    public static final int text_l0 = 2131689554;

    public static final int text_l1 = 2131689590;

    public static final int text_l2 = 2131689645;

    public static final int text_l3 = 2131689698;

    public static final int text_l4 = 2131689758;

    public static final int text_l5 = 2131689810;

    public static final int text_m = 2131689489;

    public static final int text_m0 = 2131689555;

    public static final int text_m1 = 2131689591;

    public static final int text_m2 = 2131689646;

    public static final int text_m3 = 2131689699;

    public static final int text_m4 = 2131689759;

    public static final int text_m5 = 2131689811;

    public static final int text_n = 2131689490;

    public static final int text_n0 = 2131689556;

    public static final int text_n1 = 2131689592;

    public static final int text_n2 = 2131689647;

    public static final int text_n3 = 2131689700;

    public static final int text_n4 = 2131689760;

    public static final int text_n5 = 2131689812;

    public static final int text_o = 2131689491;

    public static final int text_o0 = 2131689557;

    public static final int text_o1 = 2131689593;

    public static final int text_o2 = 2131689648;

    public static final int text_o3 = 2131689701;

    public static final int text_o4 = 2131689761;

    public static final int text_o5 = 2131689813;

    public static final int text_p = 2131689492;

    public static final int text_p0 = 2131689537;

    public static final int text_p1 = 2131689594;

    public static final int text_p2 = 2131689649;

    public static final int text_p3 = 2131689702;

    public static final int text_p4 = 2131689762;

    public static final int text_p5 = 2131689814;

    public static final int text_q = 2131689493;

    public static final int text_q0 = 2131689538;

    public static final int text_q1 = 2131689597;

    public static final int text_q2 = 2131689650;

    public static final int text_q3 = 2131689703;

    public static final int text_q4 = 2131689763;

    public static final int text_q5 = 2131689815;

    public static final int text_r = 2131689494;

    public static final int text_r0 = 2131689539;

    public static final int text_r1 = 2131689598;

    public static final int text_r2 = 2131689651;

    public static final int text_r3 = 2131689704;

    public static final int text_r4 = 2131689764;

    public static final int text_r5 = 2131689816;

    public static final int text_s = 2131689495;

    public static final int text_s0 = 2131689543;

    public static final int text_s1 = 2131689599;

    /**
     * At 2131689657 it sits above t2–x2 (2131689652–2131689656); y2 and z2 then follow at
     * 2131689658 and 2131689659.
     */
    public static final int text_s2 = 2131689657;

    public static final int text_s3 = 2131689705;

    /**
     * s4 and t4 (2131689770 and 2131689771) come after y4 = 2131689769, while u4–y4 take
     * 2131689765–2131689769 right after r4.
     */
    public static final int text_s4 = 2131689770;

    public static final int text_s5 = 2131689817;

    public static final int text_t = 2131689496;

    public static final int text_t0 = 2131689540;

    public static final int text_t1 = 2131689600;

    public static final int text_t2 = 2131689652;

    public static final int text_t3 = 2131689706;

    public static final int text_t4 = 2131689771;

    public static final int text_t5 = 2131689818;

    public static final int text_u = 2131689497;

    public static final int text_u0 = 2131689541;

    public static final int text_u1 = 2131689601;

    public static final int text_u2 = 2131689653;

    public static final int text_u3 = 2131689707;

    public static final int text_u4 = 2131689765;

    public static final int text_u5 = 2131689819;

    public static final int text_v = 2131689498;

    public static final int text_v0 = 2131689542;

    public static final int text_v1 = 2131689602;

    public static final int text_v2 = 2131689654;

    public static final int text_v3 = 2131689708;

    public static final int text_v4 = 2131689766;

    public static final int text_v5 = 2131689820;

    public static final int text_w = 2131689499;

    public static final int text_w0 = 2131689544;

    public static final int text_w1 = 2131689603;

    public static final int text_w2 = 2131689655;

    public static final int text_w3 = 2131689709;

    public static final int text_w4 = 2131689767;

    public static final int text_w5 = 2131689821;

    public static final int text_x = 2131689500;

    public static final int text_x0 = 2131689545;

    public static final int text_x1 = 2131689604;

    public static final int text_x2 = 2131689656;

    public static final int text_x3 = 2131689710;

    public static final int text_x4 = 2131689768;

    public static final int text_x5 = 2131689822;

    public static final int text_y = 2131689501;

    public static final int text_y0 = 2131689546;

    public static final int text_y1 = 2131689605;

    public static final int text_y2 = 2131689658;

    /**
     * Skips 2131689711 after x3; z3 then skips 2131689713 and 2131689714.
     */
    public static final int text_y3 = 2131689712;

    public static final int text_y4 = 2131689769;

    public static final int text_y5 = 2131689823;

    public static final int text_z = 2131689502;

    public static final int text_z0 = 2131689550;

    public static final int text_z1 = 2131689606;

    public static final int text_z2 = 2131689659;

    public static final int text_z3 = 2131689715;

    public static final int text_z4 = 2131689772;

    public static final int text_z5 = 2131689824;

    private Text() {}
  }

  /**
   * Holds 36 int arrays and many small int constants. Reading names in the order a–z, A–Z, a0–z0,
   * A0–Z0 and onward to T6, each array is followed by a run of int constants counting 0, 1, 2 up
   * to one less than its length. Each such constant is therefore an in-range position in the array
   * just before it. For example, styleable_a has 29 entries and is followed by styleable_b = 0
   * through styleable_D = 28. A field name cannot be used twice, so the int names leave out each
   * array's name: there is styleable_E0 but no int styleable_E.
   */
  public static final class Styleable {
    /**
     * Belongs to styleable_a's run; styleable_a[25] is 2130903305, the value of attr_Y2.
     */
    public static final int styleable_A = 25;

    /**
     * Second-to-last position in styleable_t0, whose run u0–z0, A0, B0 crosses from lowercase to
     * uppercase; styleable_t0[6] is 2130903162, the value of attr_k1.
     */
    public static final int styleable_A0 = 6;

    /**
     * Lies within styleable_C0's 120-long run; styleable_C0[49] is 2130903120, the value of
     * attr_y0.
     */
    public static final int styleable_A1 = 49;

    public static final int styleable_A2 = 101;

    /**
     * A position in styleable_x3, reached through the run y3, z3, A3; styleable_x3[2] is
     * 2130903165, the value of attr_n1. The same number 2 in styleable_C5 or styleable_L points
     * into a different array, so equal values in this class do not mean equal targets.
     */
    public static final int styleable_A3 = 2;

    /**
     * styleable_k4[15] is 2130903072, attr_G; attr_F sits just before it at position 14, named by
     * styleable_z4.
     */
    public static final int styleable_A4 = 15;

    /**
     * Opens the run for styleable_z5 (A5 through N5 = 13), so it yields that array's first entry,
     * 16843044.
     */
    public static final int styleable_A5 = 0;

    /**
     * styleable_c6[23] is 2130903338, the value of attr_F3.
     */
    public static final int styleable_A6 = 23;

    public static final int styleable_B = 26;

    public static final int styleable_B0 = 7;

    public static final int styleable_B1 = 50;

    public static final int styleable_B2 = 102;

    public static final int styleable_B3 = 3;

    public static final int styleable_B4 = 16;

    public static final int styleable_B5 = 1;

    public static final int styleable_B6 = 24;

    public static final int styleable_C = 27;

    public static final int styleable_C1 = 51;

    public static final int styleable_C2 = 103;

    public static final int styleable_C3 = 4;

    public static final int styleable_C4 = 17;

    public static final int styleable_C5 = 2;

    public static final int styleable_C6 = 25;

    public static final int styleable_D = 28;

    /**
     * Starts styleable_C0's run, which passes through the whole 0, 1 and 2 series and ends at S2 =
     * 119. Position 0 yields 16842839, one of the two lower-range numbers ahead of the Attr
     * values.
     */
    public static final int styleable_D0 = 0;

    public static final int styleable_D1 = 52;

    public static final int styleable_D2 = 104;

    public static final int styleable_D3 = 5;

    public static final int styleable_D4 = 18;

    public static final int styleable_D5 = 3;

    public static final int styleable_D6 = 26;

    public static final int styleable_E0 = 1;

    public static final int styleable_E1 = 53;

    public static final int styleable_E2 = 105;

    public static final int styleable_E4 = 19;

    public static final int styleable_E5 = 4;

    public static final int styleable_E6 = 27;

    /**
     * The only valid position in styleable_E, which has a single entry.
     */
    public static final int styleable_F = 0;

    /**
     * First Attr entry of styleable_C0: styleable_C0[2] is 2130903040, attr_a.
     */
    public static final int styleable_F0 = 2;

    public static final int styleable_F1 = 54;

    public static final int styleable_F2 = 106;

    /**
     * Opens the run for styleable_E3 (F3 through K3 = 5), whose first three targets are
     * lower-range numbers.
     */
    public static final int styleable_F3 = 0;

    public static final int styleable_F4 = 20;

    public static final int styleable_F5 = 5;

    /**
     * Last position in styleable_c6, whose 29 entries are counted from d6 = 0; styleable_c6[28] is
     * 2130903343, attr_K3.
     */
    public static final int styleable_F6 = 28;

    public static final int styleable_G0 = 3;

    public static final int styleable_G1 = 55;

    public static final int styleable_G2 = 107;

    public static final int styleable_G3 = 1;

    public static final int styleable_G4 = 21;

    public static final int styleable_G5 = 6;

    /**
     * Sole position in styleable_G, a one-entry array.
     */
    public static final int styleable_H = 0;

    public static final int styleable_H0 = 4;

    public static final int styleable_H1 = 56;

    public static final int styleable_H2 = 108;

    public static final int styleable_H3 = 2;

    public static final int styleable_H4 = 22;

    public static final int styleable_H5 = 7;

    /**
     * Opens the run for styleable_G6 (H6 through L6 = 4); position 4 yields 2130903325, attr_s3.
     */
    public static final int styleable_H6 = 0;

    public static final int styleable_I0 = 5;

    public static final int styleable_I1 = 57;

    public static final int styleable_I2 = 109;

    public static final int styleable_I3 = 3;

    public static final int styleable_I5 = 8;

    public static final int styleable_I6 = 1;

    /**
     * Opens styleable_I's run (J through O = 5). Position 0 gives 2130903089 (attr_X) and position
     * 5 gives 2130903344 (attr_L3).
     */
    public static final int styleable_J = 0;

    public static final int styleable_J0 = 6;

    public static final int styleable_J1 = 58;

    public static final int styleable_J2 = 110;

    public static final int styleable_J3 = 4;

    /**
     * Opens the run for styleable_I4 (J4 through R4 = 8); position 0 yields 16842926, which is
     * also styleable_C0[1].
     */
    public static final int styleable_J4 = 0;

    public static final int styleable_J5 = 9;

    public static final int styleable_J6 = 2;

    public static final int styleable_K = 1;

    public static final int styleable_K0 = 7;

    public static final int styleable_K1 = 59;

    public static final int styleable_K2 = 111;

    public static final int styleable_K3 = 5;

    public static final int styleable_K4 = 1;

    public static final int styleable_K5 = 10;

    public static final int styleable_K6 = 3;

    public static final int styleable_L = 2;

    public static final int styleable_L0 = 8;

    public static final int styleable_L1 = 60;

    public static final int styleable_L2 = 112;

    public static final int styleable_L4 = 2;

    public static final int styleable_L5 = 11;

    public static final int styleable_L6 = 4;

    public static final int styleable_M = 3;

    public static final int styleable_M0 = 9;

    public static final int styleable_M1 = 61;

    public static final int styleable_M2 = 113;

    /**
     * Opens the nine-long run for styleable_L3, which ends at U3 = 8 and yields 2130903291,
     * attr_L2.
     */
    public static final int styleable_M3 = 0;

    public static final int styleable_M4 = 3;

    public static final int styleable_M5 = 12;

    public static final int styleable_N = 4;

    public static final int styleable_N0 = 10;

    public static final int styleable_N1 = 62;

    public static final int styleable_N2 = 114;

    public static final int styleable_N3 = 1;

    public static final int styleable_N4 = 4;

    public static final int styleable_N5 = 13;

    /**
     * Opens styleable_M6's run; O6 = 1 and P6 = 2 yield attr_a0 and attr_b0.
     */
    public static final int styleable_N6 = 0;

    public static final int styleable_O = 5;

    public static final int styleable_O0 = 11;

    public static final int styleable_O1 = 63;

    public static final int styleable_O2 = 115;

    public static final int styleable_O3 = 2;

    public static final int styleable_O4 = 5;

    public static final int styleable_O6 = 1;

    public static final int styleable_P0 = 12;

    public static final int styleable_P1 = 64;

    public static final int styleable_P2 = 116;

    public static final int styleable_P3 = 3;

    public static final int styleable_P4 = 6;

    /**
     * Opens styleable_O5's 13-long run, which goes P5–Z5 and then a6 = 11 and b6 = 12; b6 yields
     * 2130903314, attr_h3.
     */
    public static final int styleable_P5 = 0;

    public static final int styleable_P6 = 2;

    public static final int styleable_Q = 0;

    public static final int styleable_Q0 = 13;

    public static final int styleable_Q1 = 65;

    public static final int styleable_Q2 = 117;

    public static final int styleable_Q3 = 4;

    public static final int styleable_Q4 = 7;

    public static final int styleable_Q5 = 1;

    public static final int styleable_R = 1;

    public static final int styleable_R0 = 14;

    public static final int styleable_R1 = 66;

    public static final int styleable_R2 = 118;

    public static final int styleable_R3 = 5;

    public static final int styleable_R4 = 8;

    public static final int styleable_R5 = 2;

    /**
     * Opens the last run in the class, for styleable_Q6, covering R6, S6 and T6 (0, 1 and 2).
     */
    public static final int styleable_R6 = 0;

    public static final int styleable_S0 = 15;

    public static final int styleable_S1 = 67;

    /**
     * Highest small constant and last position in styleable_C0, yielding 2130903364, attr_f4.
     */
    public static final int styleable_S2 = 119;

    public static final int styleable_S3 = 6;

    public static final int styleable_S5 = 3;

    public static final int styleable_S6 = 1;

    /**
     * Opens styleable_S's run, T through Z = 6 and then a0 = 7, so the run crosses into the 0
     * series. Position 0 yields 16842994.
     */
    public static final int styleable_T = 0;

    public static final int styleable_T0 = 16;

    public static final int styleable_T1 = 68;

    public static final int styleable_T3 = 7;

    /**
     * Opens styleable_S4's run (T4, U4, V4); V4 = 2 yields 2130903264, attr_k2.
     */
    public static final int styleable_T4 = 0;

    public static final int styleable_T5 = 4;

    public static final int styleable_T6 = 2;

    public static final int styleable_U = 1;

    public static final int styleable_U0 = 17;

    public static final int styleable_U1 = 69;

    /**
     * Only position in styleable_T2, yielding 2130903078, attr_M.
     */
    public static final int styleable_U2 = 0;

    public static final int styleable_U3 = 8;

    public static final int styleable_U4 = 1;

    public static final int styleable_U5 = 5;

    public static final int styleable_V = 2;

    public static final int styleable_V0 = 18;

    public static final int styleable_V1 = 70;

    public static final int styleable_V4 = 2;

    public static final int styleable_V5 = 6;

    public static final int styleable_W = 3;

    public static final int styleable_W0 = 19;

    public static final int styleable_W1 = 71;

    /**
     * Opens styleable_V2's run; Y2 = 2 yields 2130903079, attr_N.
     */
    public static final int styleable_W2 = 0;

    /**
     * Opens styleable_V3's run (W3 to Z3 = 3); all four targets are lower-range numbers.
     */
    public static final int styleable_W3 = 0;

    public static final int styleable_W5 = 7;

    public static final int styleable_X = 4;

    public static final int styleable_X0 = 20;

    public static final int styleable_X1 = 72;

    public static final int styleable_X2 = 1;

    public static final int styleable_X3 = 1;

    /**
     * Only position in styleable_W4, yielding 2130903301, attr_U2.
     */
    public static final int styleable_X4 = 0;

    public static final int styleable_X5 = 8;

    public static final int styleable_Y = 5;

    public static final int styleable_Y0 = 21;

    public static final int styleable_Y1 = 73;

    public static final int styleable_Y2 = 2;

    public static final int styleable_Y3 = 2;

    public static final int styleable_Y5 = 9;

    public static final int styleable_Z = 6;

    public static final int styleable_Z0 = 22;

    public static final int styleable_Z1 = 74;

    public static final int styleable_Z3 = 3;

    /**
     * Opens styleable_Y4's two-long run, which ends at a5 = 1 and so crosses into the 5 series. Z4
     * yields attr_l2 and a5 yields attr_o2.
     */
    public static final int styleable_Z4 = 0;

    public static final int styleable_Z5 = 10;

    /**
     * Last position in styleable_S; styleable_S[7] is 2130903295, attr_O2.
     */
    public static final int styleable_a0 = 7;

    public static final int styleable_a1 = 23;

    public static final int styleable_a2 = 75;

    /**
     * Opens styleable_Z2's run. a3 yields 16843015, while b3 and c3 yield attr_o0 and attr_p0.
     */
    public static final int styleable_a3 = 0;

    public static final int styleable_a5 = 1;

    public static final int styleable_a6 = 11;

    /**
     * First of the 29 positions into styleable_a (b to D), yielding attr_X.
     */
    public static final int styleable_b = 0;

    public static final int styleable_b1 = 24;

    public static final int styleable_b2 = 76;

    public static final int styleable_b3 = 1;

    /**
     * Opens styleable_a4's two-long run; both targets are lower-range numbers.
     */
    public static final int styleable_b4 = 0;

    public static final int styleable_b6 = 12;

    public static final int styleable_c = 1;

    /**
     * Opens styleable_b0's run (c0 to f0 = 3); f0 yields 2130903334, attr_B3.
     */
    public static final int styleable_c0 = 0;

    public static final int styleable_c1 = 25;

    public static final int styleable_c2 = 77;

    public static final int styleable_c3 = 2;

    public static final int styleable_c4 = 1;

    /**
     * Opens styleable_b5's 17-long run, which ends at s5 = 16 and yields 2130903354, attr_V3.
     */
    public static final int styleable_c5 = 0;

    public static final int styleable_d = 2;

    public static final int styleable_d0 = 1;

    public static final int styleable_d1 = 26;

    public static final int styleable_d2 = 78;

    public static final int styleable_d5 = 1;

    /**
     * Opens styleable_c6's run, which goes d6–z6 and then A6–F6 up to 28.
     */
    public static final int styleable_d6 = 0;

    public static final int styleable_e = 3;

    public static final int styleable_e0 = 2;

    public static final int styleable_e1 = 27;

    public static final int styleable_e2 = 79;

    /**
     * Opens styleable_d3's run; e3 yields attr_I1 and f3 = 1 yields attr_V2.
     */
    public static final int styleable_e3 = 0;

    /**
     * Opens styleable_d4's run (e4 to j4 = 5), all pointing at lower-range numbers.
     */
    public static final int styleable_e4 = 0;

    public static final int styleable_e5 = 2;

    public static final int styleable_e6 = 1;

    public static final int styleable_f = 4;

    public static final int styleable_f0 = 3;

    public static final int styleable_f1 = 28;

    public static final int styleable_f2 = 80;

    public static final int styleable_f3 = 1;

    public static final int styleable_f4 = 1;

    public static final int styleable_f5 = 3;

    public static final int styleable_f6 = 2;

    public static final int styleable_g = 5;

    public static final int styleable_g1 = 29;

    public static final int styleable_g2 = 81;

    public static final int styleable_g4 = 2;

    public static final int styleable_g5 = 4;

    public static final int styleable_g6 = 3;

    public static final int styleable_h = 6;

    /**
     * Opens styleable_g0's run (h0 to k0 = 3); h0 yields 16843074, a number also found in
     * styleable_z5.
     */
    public static final int styleable_h0 = 0;

    public static final int styleable_h1 = 30;

    public static final int styleable_h2 = 82;

    /**
     * Opens styleable_g3's run (h3 to n3 = 6); n3 yields 2130903242, attr_P1.
     */
    public static final int styleable_h3 = 0;

    public static final int styleable_h4 = 3;

    public static final int styleable_h5 = 5;

    public static final int styleable_h6 = 4;

    public static final int styleable_i = 7;

    public static final int styleable_i0 = 1;

    public static final int styleable_i1 = 31;

    public static final int styleable_i2 = 83;

    public static final int styleable_i3 = 1;

    public static final int styleable_i4 = 4;

    public static final int styleable_i5 = 6;

    public static final int styleable_i6 = 5;

    public static final int styleable_j = 8;

    public static final int styleable_j0 = 2;

    public static final int styleable_j1 = 32;

    public static final int styleable_j2 = 84;

    public static final int styleable_j3 = 2;

    public static final int styleable_j4 = 5;

    public static final int styleable_j5 = 7;

    public static final int styleable_j6 = 6;

    public static final int styleable_k = 9;

    public static final int styleable_k0 = 3;

    public static final int styleable_k1 = 33;

    public static final int styleable_k2 = 85;

    public static final int styleable_k3 = 3;

    public static final int styleable_k5 = 8;

    public static final int styleable_k6 = 7;

    public static final int styleable_l = 10;

    public static final int styleable_l1 = 34;

    public static final int styleable_l2 = 86;

    public static final int styleable_l3 = 4;

    /**
     * Opens styleable_k4's 23-long run, which ends at H4 = 22 and yields 2130903349, attr_Q3.
     */
    public static final int styleable_l4 = 0;

    public static final int styleable_l5 = 9;

    public static final int styleable_l6 = 8;

    public static final int styleable_m = 11;

    /**
     * Opens styleable_l0's run (m0 to s0 = 6), whose seven targets are all lower-range numbers.
     */
    public static final int styleable_m0 = 0;

    public static final int styleable_m1 = 35;

    public static final int styleable_m2 = 87;

    public static final int styleable_m3 = 5;

    public static final int styleable_m4 = 1;

    public static final int styleable_m5 = 10;

    public static final int styleable_m6 = 9;

    public static final int styleable_n = 12;

    public static final int styleable_n0 = 1;

    public static final int styleable_n1 = 36;

    public static final int styleable_n2 = 88;

    public static final int styleable_n3 = 6;

    public static final int styleable_n4 = 2;

    public static final int styleable_n5 = 11;

    public static final int styleable_n6 = 10;

    public static final int styleable_o = 13;

    public static final int styleable_o0 = 2;

    public static final int styleable_o1 = 37;

    public static final int styleable_o2 = 89;

    public static final int styleable_o4 = 3;

    public static final int styleable_o5 = 12;

    public static final int styleable_o6 = 11;

    public static final int styleable_p = 14;

    public static final int styleable_p0 = 3;

    public static final int styleable_p1 = 38;

    public static final int styleable_p2 = 90;

    /**
     * Opens styleable_o3's run (p3 to w3 = 7); p3 yields attr_P and w3 yields attr_t3.
     */
    public static final int styleable_p3 = 0;

    public static final int styleable_p4 = 4;

    public static final int styleable_p5 = 13;

    public static final int styleable_p6 = 12;

    public static final int styleable_q = 15;

    public static final int styleable_q0 = 4;

    public static final int styleable_q1 = 39;

    public static final int styleable_q2 = 91;

    public static final int styleable_q3 = 1;

    public static final int styleable_q4 = 5;

    public static final int styleable_q5 = 14;

    public static final int styleable_q6 = 13;

    public static final int styleable_r = 16;

    public static final int styleable_r0 = 5;

    public static final int styleable_r1 = 40;

    public static final int styleable_r2 = 92;

    public static final int styleable_r3 = 2;

    public static final int styleable_r4 = 6;

    public static final int styleable_r5 = 15;

    public static final int styleable_r6 = 14;

    public static final int styleable_s = 17;

    public static final int styleable_s0 = 6;

    public static final int styleable_s1 = 41;

    public static final int styleable_s2 = 93;

    public static final int styleable_s3 = 3;

    public static final int styleable_s4 = 7;

    public static final int styleable_s5 = 16;

    public static final int styleable_s6 = 15;

    public static final int styleable_t = 18;

    public static final int styleable_t1 = 42;

    public static final int styleable_t2 = 94;

    public static final int styleable_t3 = 4;

    public static final int styleable_t4 = 8;

    public static final int styleable_t6 = 16;

    public static final int styleable_u = 19;

    /**
     * Opens styleable_t0's run, which continues through z0 and on to A0 = 6 and B0 = 7.
     */
    public static final int styleable_u0 = 0;

    public static final int styleable_u1 = 43;

    public static final int styleable_u2 = 95;

    public static final int styleable_u3 = 5;

    public static final int styleable_u4 = 9;

    /**
     * Opens styleable_t5's run (u5 to y5 = 4); y5 yields 2130903273, attr_t2.
     */
    public static final int styleable_u5 = 0;

    public static final int styleable_u6 = 17;

    public static final int styleable_v = 20;

    public static final int styleable_v0 = 1;

    public static final int styleable_v1 = 44;

    public static final int styleable_v2 = 96;

    public static final int styleable_v3 = 6;

    public static final int styleable_v4 = 10;

    public static final int styleable_v5 = 1;

    public static final int styleable_v6 = 18;

    public static final int styleable_w = 21;

    public static final int styleable_w0 = 2;

    public static final int styleable_w1 = 45;

    public static final int styleable_w2 = 97;

    public static final int styleable_w3 = 7;

    public static final int styleable_w4 = 11;

    public static final int styleable_w5 = 2;

    public static final int styleable_w6 = 19;

    public static final int styleable_x = 22;

    public static final int styleable_x0 = 3;

    public static final int styleable_x1 = 46;

    public static final int styleable_x2 = 98;

    public static final int styleable_x4 = 12;

    public static final int styleable_x5 = 3;

    public static final int styleable_x6 = 20;

    public static final int styleable_y = 23;

    public static final int styleable_y0 = 4;

    public static final int styleable_y1 = 47;

    public static final int styleable_y2 = 99;

    /**
     * Opens styleable_x3's run; y3 through D3 = 5 yield attr_l1 through attr_q1 in order.
     */
    public static final int styleable_y3 = 0;

    public static final int styleable_y4 = 13;

    public static final int styleable_y5 = 4;

    public static final int styleable_y6 = 21;

    public static final int styleable_z = 24;

    public static final int styleable_z0 = 5;

    public static final int styleable_z1 = 48;

    public static final int styleable_z2 = 100;

    public static final int styleable_z3 = 1;

    public static final int styleable_z4 = 14;

    public static final int styleable_z6 = 22;

    /**
     * Every array here lists its entries in strictly ascending order, so numbers from the lower
     * range (16842752 to 16844095) always come before Attr values. The 29 entries here are read
     * through styleable_b to styleable_D. Inserting or removing an entry shifts every later
     * position, so the constants that name those positions would then select different values.
     * Unlike the int fields, final here fixes only the array reference, and its elements are read
     * at run time rather than inlined.
     */
    public static final int[] styleable_a = {
      2130903089, 2130903090, 2130903091, 2130903134, 2130903135, 2130903136, 2130903137,
      2130903138, 2130903139, 2130903142, 2130903146, 2130903147, 2130903158, 2130903173, 2130903174,
      2130903175, 2130903176, 2130903177, 2130903182, 2130903185, 2130903255, 2130903262, 2130903273,
      2130903276, 2130903277, 2130903305, 2130903308, 2130903335, 2130903344
    };

    /**
     * One lower-range entry, read through styleable_F = 0. The same number opens styleable_g3 and
     * styleable_V3.
     */
    public static final int[] styleable_E = {16842931};

    /**
     * One lower-range entry, read through styleable_H = 0.
     */
    public static final int[] styleable_G = {16843071};

    /**
     * Six Attr values, attr_X, attr_Y, attr_t0, attr_v1, attr_b3 and attr_L3, read through J to O.
     * The first two also open styleable_a.
     */
    public static final int[] styleable_I = {
      2130903089, 2130903090, 2130903115, 2130903173, 2130903308, 2130903344
    };

    /**
     * Holds attr_i1 and attr_F1, read through styleable_Q = 0 and styleable_R = 1.
     */
    public static final int[] styleable_P = {2130903160, 2130903183};

    /**
     * One lower-range number followed by seven Attr values. It is read through T to Z and then a0
     * = 7, so its last position is named in the 0 series.
     */
    public static final int[] styleable_S = {
      16842994, 2130903104, 2130903105, 2130903246, 2130903247, 2130903259, 2130903293, 2130903295
    };

    /**
     * One lower-range number, then attr_T2, attr_A3 and attr_B3, read through c0 to f0.
     */
    public static final int[] styleable_b0 = {16843033, 2130903300, 2130903333, 2130903334};

    /**
     * One lower-range number, then attr_x3, attr_y3 and attr_z3, read through h0 to k0.
     */
    public static final int[] styleable_g0 = {16843074, 2130903330, 2130903331, 2130903332};

    /**
     * Seven lower-range numbers and no Attr values, read through m0 to s0; its first entry also
     * opens styleable_t0.
     */
    public static final int[] styleable_l0 = {
      16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * Eight entries read through u0 to B0. After the lower-range first entry come attr_S to attr_W
     * (2130903084–2130903088), then attr_k1 and attr_h3, the same two that end styleable_O5.
     */
    public static final int[] styleable_t0 = {
      16842804, 2130903084, 2130903085, 2130903086, 2130903087, 2130903088, 2130903162, 2130903314
    };

    /**
     * The longest array, with 120 entries: two lower-range numbers, then 118 Attr values from
     * attr_a (2130903040) to attr_f4 (2130903364). It is read through D0 = 0 to S2 = 119. For
     * example, F0 = 2 gives attr_a, and A1 = 49 gives 2130903120, attr_y0.
     */
    public static final int[] styleable_C0 = {
      16842839, 16842926, 2130903040, 2130903041, 2130903042, 2130903043, 2130903044, 2130903045,
      2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903054,
      2130903055, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062,
      2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070,
      2130903073, 2130903074, 2130903075, 2130903076, 2130903077, 2130903083, 2130903097, 2130903098,
      2130903099, 2130903100, 2130903101, 2130903102, 2130903106, 2130903107, 2130903112, 2130903113,
      2130903119, 2130903120, 2130903121, 2130903122, 2130903123, 2130903124, 2130903125, 2130903126,
      2130903127, 2130903128, 2130903140, 2130903144, 2130903145, 2130903148, 2130903150, 2130903153,
      2130903154, 2130903155, 2130903156, 2130903157, 2130903175, 2130903181, 2130903244, 2130903245,
      2130903248, 2130903249, 2130903250, 2130903251, 2130903252, 2130903253, 2130903254, 2130903269,
      2130903270, 2130903271, 2130903272, 2130903274, 2130903280, 2130903281, 2130903282, 2130903283,
      2130903286, 2130903287, 2130903288, 2130903289, 2130903297, 2130903298, 2130903312, 2130903315,
      2130903316, 2130903317, 2130903318, 2130903319, 2130903320, 2130903321, 2130903322, 2130903323,
      2130903324, 2130903345, 2130903346, 2130903347, 2130903348, 2130903353, 2130903355, 2130903356,
      2130903357, 2130903358, 2130903359, 2130903360, 2130903361, 2130903362, 2130903363, 2130903364
    };

    /**
     * Single entry attr_M, read through styleable_U2 = 0.
     */
    public static final int[] styleable_T2 = {2130903078};

    /**
     * Two lower-range numbers and attr_N, read through W2, X2 and Y2.
     */
    public static final int[] styleable_V2 = {16843173, 16843551, 2130903079};

    /**
     * One lower-range number, then attr_o0 and attr_p0, read through a3, b3 and c3.
     */
    public static final int[] styleable_Z2 = {16843015, 2130903108, 2130903109};

    /**
     * Holds attr_I1 and attr_V2, read through e3 = 0 and f3 = 1.
     */
    public static final int[] styleable_d3 = {2130903186, 2130903302};

    /**
     * One lower-range number, then attr_K1, L1, M1, N1, O1 and P1, read through h3 to n3. N1 and
     * O1 lie beyond the hole after attr_M1, so these entries are not a contiguous span of Attr
     * values.
     */
    public static final int[] styleable_g3 = {
      16842931, 2130903188, 2130903189, 2130903190, 2130903232, 2130903241, 2130903242
    };

    /**
     * Eight Attr values, attr_P, Q, c0, w0, a1, t1, P2 and t3, read through p3 to w3.
     */
    public static final int[] styleable_o3 = {
      2130903081, 2130903082, 2130903094, 2130903118, 2130903151, 2130903171, 2130903296,
      2130903326
    };

    /**
     * The six consecutive Attr values attr_l1 to attr_q1 (2130903163–2130903168), read through y3,
     * z3 and A3 to D3.
     */
    public static final int[] styleable_x3 = {
      2130903163, 2130903164, 2130903165, 2130903166, 2130903167, 2130903168
    };

    /**
     * Three lower-range numbers, then attr_j1, attr_r1 and attr_s1, read through F3 to K3.
     */
    public static final int[] styleable_E3 = {
      16844082, 16844083, 16844095, 2130903161, 2130903169, 2130903170
    };

    /**
     * Five lower-range numbers, then attr_W0, attr_Y0, attr_e2 and attr_L2, read through M3 to U3.
     */
    public static final int[] styleable_L3 = {
      16842927, 16842948, 16843046, 16843047, 16843048, 2130903147, 2130903149, 2130903258,
      2130903291
    };

    /**
     * Four lower-range numbers, read through W3 to Z3; the first is shared with styleable_E and
     * styleable_g3.
     */
    public static final int[] styleable_V3 = {16842931, 16842996, 16842997, 16843137};

    /**
     * Two lower-range numbers, read through b4 and c4.
     */
    public static final int[] styleable_a4 = {16843436, 16843437};

    /**
     * Six lower-range numbers, read through e4 to j4. Five of them also appear in styleable_k4.
     */
    public static final int[] styleable_d4 = {
      16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * Thirteen lower-range numbers, then ten Attr values from attr_n (2130903053) to attr_Q3
     * (2130903349), read through l4 = 0 to H4 = 22.
     */
    public static final int[] styleable_k4 = {
      16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
      16843235, 16843236, 16843237, 16843375, 2130903053, 2130903071, 2130903072, 2130903080, 2130903133,
      2130903178, 2130903179, 2130903263, 2130903290, 2130903349
    };

    /**
     * Seven lower-range numbers, then attr_v2 and attr_W2, read through J4 to R4. Its first entry,
     * 16842926, is also styleable_C0[1].
     */
    public static final int[] styleable_I4 = {
      16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903275, 2130903303
    };

    /**
     * Two lower-range numbers and attr_k2, read through T4, U4 and V4. Its first number also
     * appears in styleable_t5.
     */
    public static final int[] styleable_S4 = {16843126, 16843465, 2130903264};

    /**
     * Single entry attr_U2, read through styleable_X4 = 0.
     */
    public static final int[] styleable_W4 = {2130903301};

    /**
     * Holds attr_l2 and attr_o2, read through Z4 = 0 and a5 = 1.
     */
    public static final int[] styleable_Y4 = {2130903265, 2130903268};

    /**
     * Four lower-range numbers, then 13 Attr values, read through c5 = 0 to s5 = 16; s5 yields
     * attr_V3.
     */
    public static final int[] styleable_b5 = {
      16842970, 16843039, 16843296, 16843364, 2130903114, 2130903129, 2130903143, 2130903172,
      2130903180, 2130903187, 2130903278, 2130903279, 2130903284, 2130903285, 2130903304, 2130903309,
      2130903354
    };

    /**
     * Four lower-range numbers, then attr_t2, read through u5 to y5. attr_t2 also appears in
     * styleable_a and styleable_c6.
     */
    public static final int[] styleable_t5 = {16842930, 16843126, 16843131, 16843362, 2130903273};

    /**
     * Three lower-range numbers, then eleven Attr values from attr_K2 to attr_T3, read through A5
     * to N5.
     */
    public static final int[] styleable_z5 = {
      16843044, 16843045, 16843074, 2130903292, 2130903299, 2130903310, 2130903311, 2130903313,
      2130903327, 2130903328, 2130903329, 2130903350, 2130903351, 2130903352
    };

    /**
     * Eleven lower-range numbers, then attr_k1 and attr_h3. It is read through P5 to Z5 and then
     * a6 and b6, so its run crosses into the 6 series.
     */
    public static final int[] styleable_O5 = {
      16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
      16843108, 16843692, 2130903162, 2130903314
    };

    /**
     * Two lower-range numbers, then 27 Attr values, read through d6 to F6. Many of them, such as
     * attr_J0 to attr_O0, attr_b2, attr_t2, attr_Y2 and attr_C3, also appear in styleable_a.
     */
    public static final int[] styleable_c6 = {
      16842927, 16843072, 2130903103, 2130903116, 2130903117, 2130903134, 2130903135, 2130903136,
      2130903137, 2130903138, 2130903139, 2130903255, 2130903256, 2130903257, 2130903260, 2130903261,
      2130903273, 2130903305, 2130903306, 2130903307, 2130903335, 2130903336, 2130903337, 2130903338,
      2130903339, 2130903340, 2130903341, 2130903342, 2130903343
    };

    /**
     * Two lower-range numbers, then attr_o2 and attr_p2 after it, then attr_s3... read through H6
     * to L6.
     */
    public static final int[] styleable_G6 = {16842752, 16842970, 2130903266, 2130903267, 2130903325};

    /**
     * One lower-range number, then attr_a0 and attr_b0, read through N6, O6 and P6.
     */
    public static final int[] styleable_M6 = {16842964, 2130903092, 2130903093};

    /**
     * Three lower-range numbers and no Attr values, read through R6, S6 and T6, the last constants
     * in this class.
     */
    public static final int[] styleable_Q6 = {16842960, 16842994, 16842995};

    private Styleable() {}
  }
}
