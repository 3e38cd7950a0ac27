/*
 * Holds one shared set of particle effect definitions, reached through getInstance, which builds
 * the object on its first call and returns that same object afterwards. Construction runs the
 * field initializers in declaration order, so every mesh field triggers a loadMesh call that opens
 * and reads one file before init runs. The EffectDef fields declared first and the five effect
 * lists are left for other code to fill: the former start null, the lists start empty.
 */
package tfs.tfsgrs.rs.core;

public class SceneRegistry
{
    /**
     * None of the fields from here through effectLz has an initializer, so each stays null until
     * some caller assigns it; nothing in this class writes them, and init does not either.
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
     * The particle meshes, one EffectDef record per file of the particle objects folder, named
     * after the field without "Mesh" (sparksMesh is particleObjects/sparks). A missing file gives
     * an empty definition.
     */
    public tfs.tfsgrs.rs.font2.EffectDef sparksMesh = loadMesh("sparks");
    /**
     * Each of these initializers runs during construction, in the order written, so adding a field
     * here adds one more file read to the first getInstance call; the string passed is appended to
     * the folder path unchanged, so it must match the file name exactly.
     */
    public tfs.tfsgrs.rs.font2.EffectDef dustMesh = loadMesh("dust");
    public tfs.tfsgrs.rs.font2.EffectDef cometMesh = loadMesh("comet");
    public tfs.tfsgrs.rs.font2.EffectDef debrisMesh = loadMesh("debris");
    public tfs.tfsgrs.rs.font2.EffectDef explosionMesh = loadMesh("explosion");
    public tfs.tfsgrs.rs.font2.EffectDef flashMesh = loadMesh("flash");
    public tfs.tfsgrs.rs.font2.EffectDef magmaMesh = loadMesh("magma");
    public tfs.tfsgrs.rs.font2.EffectDef thunderMesh = loadMesh("thunder");
    public tfs.tfsgrs.rs.font2.EffectDef oilSpillMesh = loadMesh("oilSpill");
    public tfs.tfsgrs.rs.font2.EffectDef poisonMesh = loadMesh("poison");
    public tfs.tfsgrs.rs.font2.EffectDef quakeMesh = loadMesh("quake");
    public tfs.tfsgrs.rs.font2.EffectDef rainMesh = loadMesh("rain");
    public tfs.tfsgrs.rs.font2.EffectDef vaporMesh = loadMesh("vapor");
    public tfs.tfsgrs.rs.font2.EffectDef glowMesh = loadMesh("glow");
    public tfs.tfsgrs.rs.font2.EffectDef hailstormMesh = loadMesh("hailstorm");
    public tfs.tfsgrs.rs.font2.EffectDef windMesh = loadMesh("wind");
    public tfs.tfsgrs.rs.font2.EffectDef waveMesh = loadMesh("wave");
    public tfs.tfsgrs.rs.font2.EffectDef iceMesh = loadMesh("ice");
    public tfs.tfsgrs.rs.font2.EffectDef jetFlameMesh = loadMesh("jetFlame");
    public tfs.tfsgrs.rs.font2.EffectDef laserMesh = loadMesh("laser");
    public tfs.tfsgrs.rs.font2.EffectDef yellowBurstMesh = loadMesh("yellowBurst");
    public tfs.tfsgrs.rs.font2.EffectDef lightningMesh = loadMesh("lightning");
    public tfs.tfsgrs.rs.font2.EffectDef shockwaveMesh = loadMesh("shockwave");
    public tfs.tfsgrs.rs.font2.EffectDef tornadoMesh = loadMesh("tornado");
    public tfs.tfsgrs.rs.font2.EffectDef radianceMesh = loadMesh("radiance");
    public tfs.tfsgrs.rs.font2.EffectDef zapMesh = loadMesh("zap");
    public tfs.tfsgrs.rs.font2.EffectDef auraMesh = loadMesh("aura");
    public tfs.tfsgrs.rs.font2.EffectDef cloudMesh = loadMesh("cloud");
    public tfs.tfsgrs.rs.font2.EffectDef dartMesh = loadMesh("dart");
    public tfs.tfsgrs.rs.font2.EffectDef emberMesh = loadMesh("ember");
    public tfs.tfsgrs.rs.font2.EffectDef fogMesh = loadMesh("fog");
    public tfs.tfsgrs.rs.font2.EffectDef gustMesh = loadMesh("gust");
    public tfs.tfsgrs.rs.font2.EffectDef heatMesh = loadMesh("heat");
    public tfs.tfsgrs.rs.font2.EffectDef icicleMesh = loadMesh("icicle");
    public tfs.tfsgrs.rs.font2.EffectDef jetMesh = loadMesh("jet");
    public tfs.tfsgrs.rs.font2.EffectDef keyFlashMesh = loadMesh("keyFlash");
    public tfs.tfsgrs.rs.font2.EffectDef lavaMesh = loadMesh("lava");
    public tfs.tfsgrs.rs.font2.EffectDef meteorMesh = loadMesh("meteor");
    public tfs.tfsgrs.rs.font2.EffectDef novaMesh = loadMesh("nova");
    public tfs.tfsgrs.rs.font2.EffectDef orbMesh = loadMesh("orb");
    public tfs.tfsgrs.rs.font2.EffectDef pulseMesh = loadMesh("pulse");
    public tfs.tfsgrs.rs.font2.EffectDef quasarMesh = loadMesh("quasar");
    public tfs.tfsgrs.rs.font2.EffectDef smokeMesh = loadMesh("smoke");
    public tfs.tfsgrs.rs.font2.EffectDef trailMesh = loadMesh("trail");
    public tfs.tfsgrs.rs.font2.EffectDef upDraftMesh = loadMesh("upDraft");
    public tfs.tfsgrs.rs.font2.EffectDef vortexMesh = loadMesh("vortex");
    public tfs.tfsgrs.rs.font2.EffectDef wispMesh = loadMesh("wisp");
    public tfs.tfsgrs.rs.font2.EffectDef xenonArcMesh = loadMesh("xenonArc");
    public tfs.tfsgrs.rs.font2.EffectDef yellowFlareMesh = loadMesh("yellowFlare");
    public tfs.tfsgrs.rs.font2.EffectDef zigzagMesh = loadMesh("zigzag");
    public tfs.tfsgrs.rs.font2.EffectDef arcMesh = loadMesh("arc");
    public tfs.tfsgrs.rs.font2.EffectDef aetherMesh = loadMesh("aether");
    public tfs.tfsgrs.rs.font2.EffectDef anchorMesh = loadMesh("anchor");
    public tfs.tfsgrs.rs.font2.EffectDef asteroidMesh = loadMesh("asteroid");
    public tfs.tfsgrs.rs.font2.EffectDef acidMesh = loadMesh("acid");
    public tfs.tfsgrs.rs.font2.EffectDef ashMesh = loadMesh("ash");
    public tfs.tfsgrs.rs.font2.EffectDef afterglowMesh = loadMesh("afterglow");
    public tfs.tfsgrs.rs.font2.EffectDef atomMesh = loadMesh("atom");
    public tfs.tfsgrs.rs.font2.EffectDef auroraMesh = loadMesh("aurora");
    public tfs.tfsgrs.rs.font2.EffectDef sandstormMesh = loadMesh("sandstorm");
    public tfs.tfsgrs.rs.font2.EffectDef ashfallMesh = loadMesh("ashfall");
    public tfs.tfsgrs.rs.font2.EffectDef alloyMesh = loadMesh("alloy");
    public tfs.tfsgrs.rs.font2.EffectDef ashCloudMesh = loadMesh("ashCloud");
    public tfs.tfsgrs.rs.font2.EffectDef avalancheMesh = loadMesh("avalanche");
    public tfs.tfsgrs.rs.font2.EffectDef alarmMesh = loadMesh("alarm");
    public tfs.tfsgrs.rs.font2.EffectDef amberMesh = loadMesh("amber");
    public tfs.tfsgrs.rs.font2.EffectDef aftershockMesh = loadMesh("aftershock");
    public tfs.tfsgrs.rs.font2.EffectDef ambushMesh = loadMesh("ambush");
    public tfs.tfsgrs.rs.font2.EffectDef axisBeamMesh = loadMesh("axisBeam");
    public tfs.tfsgrs.rs.font2.EffectDef airstrikeMesh = loadMesh("airstrike");
    public tfs.tfsgrs.rs.font2.EffectDef azureMesh = loadMesh("azure");

    /**
     * Builds one definition from a file: a fresh EffectDef fills itself through its own read
     * method from a PackedReader opened on the particle objects folder path with the name appended
     * directly, with no separator added here, and the reader is closed once reading returns. Being
     * static, it uses no registry state, so field initializers can call it before the constructor
     * body runs.
     */
    private static tfs.tfsgrs.rs.font2.EffectDef loadMesh(String name)
    {
        // A new EffectDef is made on every call, so no two mesh fields share one object.
        tfs.tfsgrs.rs.font2.EffectDef def = new tfs.tfsgrs.rs.font2.EffectDef();
        tfs.tfsgrs.rs.storage.PackedReader reader = new tfs.tfsgrs.rs.storage.PackedReader();
        reader.open(tfs.tfsgrs.rs.resources.TexturePaths.particleObjectsDir + name);
        // Reading happens while the reader is still open; close comes only afterwards, so swapping
        // these two lines would have read work on a closed reader.
        def.read(reader);
        reader.close();
        return def;
    }

    /**
     * Raw lists with no element type: they start empty, nothing here adds to them, and code
     * reading them must cast each element itself.
     */
    public java.util.List effectListH=new java.util.ArrayList();
    public java.util.List effectListI=new java.util.ArrayList();
    public java.util.List effectListL=new java.util.ArrayList();
    public java.util.List effectListM=new java.util.ArrayList();
    public java.util.List effectListN=new java.util.ArrayList();

    /**
     * Null until the first getInstance call; after that it holds the one registry that call built.
     */
    private static SceneRegistry instance = null;

    /**
     * Lazy creation: the first call constructs the registry, which loads every mesh field, and
     * then calls init; later calls skip both and return the stored object. Example: the first call
     * pays for all the mesh reads, and a second call costs only the null check.
     */
    public static SceneRegistry getInstance()
    {
        if (instance == null)
        {
            instance = new SceneRegistry();
            // init runs after the constructor has finished, so all mesh fields are already loaded
            // when it starts.
            instance.init();
        }
        return instance;
    }

    /**
     * Empty hook that runs once, right after the single instance is built; anything added here
     * runs before the first caller receives the registry.
     */
    private void init()
    {
    }


}
