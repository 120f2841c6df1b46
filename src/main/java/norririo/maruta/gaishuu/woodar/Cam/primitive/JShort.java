/*
 * Holds one mutable short, 0 unless given to the constructor, read and replaced through GetValue
 * and SetValue.
 */
package norririo.maruta.gaishuu.woodar.Cam.primitive;

//○概要/Overview
//   Short型を格納するためのプリミティブクラスです
//
//○使用した文法・要素/Syntax
// Getter/Setter


public class JShort {
	private short m_value;
	

	//Basic Declaration
	public JShort(){
		m_value = 0;
	}
	
	public JShort(short arg_value){
		m_value = arg_value;
	}
	
	//Getter/Setter
	public short GetValue(){
		return m_value;
	}
	
	public void SetValue(short arg_value){
		m_value = arg_value;	
	}


}
