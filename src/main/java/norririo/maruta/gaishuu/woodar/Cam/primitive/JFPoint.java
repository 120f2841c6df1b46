/*
 * Float point with offset and set helpers; the nested JFPointR adds a float r.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class JFPoint {
	public		float			x;
	public		float			y;

	public JFPoint(){
		x = y= 0;
	}
	public JFPoint( float x, float y ){
		this.x = x;
		this.y = y;
	}
	public JFPoint( JFPoint pt ){
		this.x = pt.x;
		this.y = pt.y;
	}
	public void	Offset( float cx, float cy ){
		this.x += cx;
		this.y += cy;
	}
	public void	SetPoint( float x, float y ){
		this.x = x;
		this.y = y;
	}
    /**
     * JFPointR has only the three-argument constructor, so every instance is built from explicit
     * x, y and r.
     */
    public static class	JFPointR extends JFPoint {
        public		float			r;
        public JFPointR( float x, float y, float r ){
            super( x, y );
            this.r = r;
        }
    }
}
