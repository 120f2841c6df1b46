/*
 * Plain holder of mesh code integers and latitude and longitude components.
 */
package norririo.maruta.gaishuu.woodar.Cam.ctrl.base;

//メッシュコード構造体

public class JMeshCode
{
  int nMC123;
  int nMC1;
  int nMC2;
  int nMC3;
  double dModLat; //緯度成分
  double dModLon; //経度成分
}
