/*
 * Integer point kept in long fields. The setters and Offset take int values, which widen on
 * assignment.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

public class CPoint {
	public long	y;
	public long	x;
	public CPoint(){
		x = y = 0;
	}
	public CPoint( int x, int y ){
		this.x = x;
		this.y = y;
	}
	public CPoint( CPoint pt ){
		this.x = pt.x;
		this.y = pt.y;
	}
	public void	Offset( int cx, int cy ){
		this.x += cx;
		this.y += cy;
	}
	/**
	 * Adds pt component by component; pt itself is not changed.
	 */
	public void	Offset( CPoint pt ){
		this.x += pt.x;
		this.y += pt.y;
	}
	public void	SetPoint( int x, int y ){
		this.x = x;
		this.y = y;
	}
}
