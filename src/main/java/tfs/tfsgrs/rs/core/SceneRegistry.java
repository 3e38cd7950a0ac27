package tfs.tfsgrs.rs.core;

/**
 * Process-wide holder for effect definitions and effect lists. It is created on the first
 * getInstance call and then reused.
 */
public class SceneRegistry
{
    /**
     * These fields are public and start null. Nothing in this class assigns them, so whatever
     * reads them must handle null.
     */
    public tfs.tfsgrs.rs.font2.EffectDef effectUA;
    public tfs.tfsgrs.rs.font2.EffectDef effectUB;
    public tfs.tfsgrs.rs.font2.EffectDef effectUC;
    public tfs.tfsgrs.rs.font2.EffectDef effectUD;
    public tfs.tfsgrs.rs.font2.EffectDef effectUE;
    public tfs.tfsgrs.rs.font2.EffectDef effectUF;
    public tfs.tfsgrs.rs.font2.EffectDef effectUG;
    public tfs.tfsgrs.rs.font2.EffectDef effectUJ;
    public tfs.tfsgrs.rs.font2.EffectDef effectUK;
    public tfs.tfsgrs.rs.font2.EffectDef effectUO;
    public tfs.tfsgrs.rs.font2.EffectDef effectUP;
    public tfs.tfsgrs.rs.font2.EffectDef effectUQ;
    public tfs.tfsgrs.rs.font2.EffectDef effectUR;
    public tfs.tfsgrs.rs.font2.EffectDef effectUS;
    public tfs.tfsgrs.rs.font2.EffectDef effectUT;
    public tfs.tfsgrs.rs.font2.EffectDef effectUU;
    public tfs.tfsgrs.rs.font2.EffectDef effectUV;
    public tfs.tfsgrs.rs.font2.EffectDef effectUW;
    public tfs.tfsgrs.rs.font2.EffectDef effectUX;
    public tfs.tfsgrs.rs.font2.EffectDef effectUY;
    public tfs.tfsgrs.rs.font2.EffectDef effectUZ;
    public tfs.tfsgrs.rs.font2.EffectDef effectLa;
    public tfs.tfsgrs.rs.font2.EffectDef effectLaa;
    public tfs.tfsgrs.rs.font2.EffectDef effectLab;
    public tfs.tfsgrs.rs.font2.EffectDef effectLac;
    public tfs.tfsgrs.rs.font2.EffectDef effectLad;
    public tfs.tfsgrs.rs.font2.EffectDef effectLae;
    public tfs.tfsgrs.rs.font2.EffectDef effectLaf;
    public tfs.tfsgrs.rs.font2.EffectDef effectLag;
    public tfs.tfsgrs.rs.font2.EffectDef effectLah;
    public tfs.tfsgrs.rs.font2.EffectDef effectLai;
    public tfs.tfsgrs.rs.font2.EffectDef effectLaj;
    public tfs.tfsgrs.rs.font2.EffectDef effectLak;
    public tfs.tfsgrs.rs.font2.EffectDef effectLal;
    public tfs.tfsgrs.rs.font2.EffectDef effectLam;
    public tfs.tfsgrs.rs.font2.EffectDef effectLan;
    public tfs.tfsgrs.rs.font2.EffectDef effectLao;
    public tfs.tfsgrs.rs.font2.EffectDef effectLap;
    public tfs.tfsgrs.rs.font2.EffectDef effectLaq;
    public tfs.tfsgrs.rs.font2.EffectDef effectLar;
    public tfs.tfsgrs.rs.font2.EffectDef effectLas;
    public tfs.tfsgrs.rs.font2.EffectDef effectLb;
    public tfs.tfsgrs.rs.font2.EffectDef effectLc;
    public tfs.tfsgrs.rs.font2.EffectDef effectLd;
    public tfs.tfsgrs.rs.font2.EffectDef effectLe;
    public tfs.tfsgrs.rs.font2.EffectDef effectLf;
    public tfs.tfsgrs.rs.font2.EffectDef effectLg;
    public tfs.tfsgrs.rs.font2.EffectDef effectLh;
    public tfs.tfsgrs.rs.font2.EffectDef effectLi;
    public tfs.tfsgrs.rs.font2.EffectDef effectLj;
    public tfs.tfsgrs.rs.font2.EffectDef effectLk;
    public tfs.tfsgrs.rs.font2.EffectDef effectLl;
    public tfs.tfsgrs.rs.font2.EffectDef effectLm;
    public tfs.tfsgrs.rs.font2.EffectDef effectLn;
    public tfs.tfsgrs.rs.font2.EffectDef effectLo;
    public tfs.tfsgrs.rs.font2.EffectDef effectLp;
    public tfs.tfsgrs.rs.font2.EffectDef effectLq;
    public tfs.tfsgrs.rs.font2.EffectDef effectLr;
    public tfs.tfsgrs.rs.font2.EffectDef effectLs;
    public tfs.tfsgrs.rs.font2.EffectDef effectLt;
    public tfs.tfsgrs.rs.font2.EffectDef effectLu;
    public tfs.tfsgrs.rs.font2.EffectDef effectLv;
    public tfs.tfsgrs.rs.font2.EffectDef effectLw;
    public tfs.tfsgrs.rs.font2.EffectDef effectLx;
    public tfs.tfsgrs.rs.font2.EffectDef effectLy;
    public tfs.tfsgrs.rs.font2.EffectDef effectLz;

    /**
     * These are raw lists, empty when the holder is constructed. The element type is not checked.
     */
    public java.util.List effectListH=new java.util.ArrayList();
    public java.util.List effectListI=new java.util.ArrayList();
    public java.util.List effectListL=new java.util.ArrayList();
    public java.util.List effectListM=new java.util.ArrayList();
    public java.util.List effectListN=new java.util.ArrayList();

    /**
     * Stays null until the first getInstance call.
     */
    private static SceneRegistry instance = null;

    /**
     * Builds the holder on the first call; every later call returns that same object.
     */
    public static SceneRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new SceneRegistry();
            // instance is stored before init runs. If init calls getInstance, it gets this object
            // back instead of building a second one.
            instance.init();
        }
        return instance;
    }

    /**
     * Runs once for the instance made in getInstance and currently does nothing.
     */
    private void init()
    {
    }


}
