/*
 * Circle made of a JDPoint centre plus a radius, with a clone that carries the radius over.
 */
package norririo.maruta.base.primitiv;

import norririo.maruta.base.AppData;

public class JDCircle extends JDPoint {
   private static final long serialVersionUID = 0x01L;
   public double radius;

   public JDCircle() {
      x      = 0;
      y      = 0;
      radius = 0;
   }

   public JDCircle(double nx, double ny, double rad) {
      super(nx, ny);
      radius = rad;
   }

   public void SetPoint(double nx, double ny, double rad) {
      super.SetPoint(nx, ny);
      radius = rad;
   }

   @Override
   public JDCircle clone() {
      JDCircle obj = null;

      try {
         obj = (JDCircle)super.clone();

         obj.radius = this.radius;
      } catch(Exception e) {
         AppData.SCH2(e.toString());
      }
      
      return(obj);
   }
}
