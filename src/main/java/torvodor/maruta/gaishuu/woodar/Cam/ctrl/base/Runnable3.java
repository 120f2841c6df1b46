/*
 * Runnable whose run does nothing unless overridden; it holds two caller-given objects for an
 * overriding run to read.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

public class Runnable3 implements Runnable{


    public Object m_HolderObject = null;
    public Object m_HolderObject2 = null;



    public Runnable3(Object HolderObject,Object HolderObject2){

        m_HolderObject = HolderObject;
        m_HolderObject2 = HolderObject2;

    }


    @Override
    public void run() {

    }

}
