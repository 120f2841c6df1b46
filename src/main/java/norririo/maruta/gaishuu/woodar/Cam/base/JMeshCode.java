package norririo.maruta.gaishuu.woodar.Cam.base;

/**
 * Plain holder of mesh code values; every field starts at zero.
 */
public class JMeshCode {
    // メッシュコードより地理座標算出
    int nMC1       ;
    int nMC123     ;
    int nMC2       ;    // 2次メッシュ 2
    int nMC3       ;    // 3次メッシュ 2
    double dModLat; // 南西隅緯度　度単位
    double dModLon; // 南西隅経度
 
}
