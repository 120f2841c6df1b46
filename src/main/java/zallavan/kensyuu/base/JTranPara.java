package zallavan.kensyuu.base;

/**
 * Plain holder of dB and dL with package-private fields.
 */
public class JTranPara{
double dB;	// B
double dL;	// L
}
