/*
 * Holds a mesh code per level and combined, plus the point's position within it.
 */
package zallavan.kensyuu.base;

public class JMeshCode {
    int nMC1;
    int nMC2;
    int nMC3;
    int nMC123;
    double dModLat;
    double dModLon;
}
