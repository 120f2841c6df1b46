/*
 * Runnable whose run does nothing unless overridden; it carries one caller-given object for the
 * subclass.
 */
package torvodor.maruta.gaishuu.woodar.Cam.ctrl.base;

public class Runnable2 implements Runnable{


    public Object m_HolderObject = null;



    public Runnable2(Object HolderObject){

        m_HolderObject = HolderObject;

    }


    @Override
    public void run() {

    }

}
