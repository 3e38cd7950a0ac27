/*
 * Builds one shared catalog of vehicle, building and tower sprites and groups the towers and
 * vehicles for later use. buildItems fills each sprite in turn: key, stat name and number, scale,
 * stat curves, for most towers an amount tied to the money value of Resources, child sprites
 * linked with addChild, and for towers one AbilityConfig, some with an effect from EffectBindings.
 * It then collects sixteen towers, rewrites each one's kind138 curve from its ability and sets
 * tower and vehicle angles. onLoaded sets each tower's layer from an explanations file, so it
 * depends on buildItems having filled towers first.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import tfs.tfsgrs.rs.l.assets.ResourcePaths;
import game.entity.EntityTypes;
import app.animation.DefaultChampLayer;
import tfs.tfsgrs.rs.skill.AbilityConfig;
import tfs.tfsgrs.rs.skill.Sprite;
import tfs.tfsgrs.rs.skill.StatCurve;
import tfs.tfsgrs.rs.storage.Assets;
import tfs.tfsgrs.rs.storage.StringCopy;

public class TowerCatalog extends DefaultChampLayer {

	/**
	 * Stays null until the first getInstance call and then holds the one catalog.
	 */
	private static TowerCatalog instance = null;

	/**
	 * Every Sprite field is created when the catalog is constructed, so buildItems can link a
	 * sprite through addChild before that sprite's own settings are written; the later lines
	 * change that same object.
	 */
	public final Sprite buildingCore = new Sprite(items);
	public final Sprite protossBuildingCore = new Sprite(items);
	public final Sprite zergBuildingCore = new Sprite(items);
	public final Sprite defenseEnemyGen = new Sprite(items);
	public final Sprite defenseEnemyGather = new Sprite(items);
	public final Sprite vulture = new Sprite(items);
	public final Sprite tankGuided = new Sprite(items);
	public final Sprite tankLight = new Sprite(items);
	public final Sprite tankMlrs = new Sprite(items);
	public final Sprite tankSep = new Sprite(items);
	public final Sprite tankSiege = new Sprite(items);

	public final Sprite powerPlant = new Sprite(items);
	public final Sprite moneyTower1 = new Sprite(items);
	public final Sprite gunTower1 = new Sprite(items);
	public final Sprite gunTower2 = new Sprite(items);
	public final Sprite gunTower3 = new Sprite(items);
	public final Sprite missileTower1 = new Sprite(items);
	public final Sprite missileTower2 = new Sprite(items);
	public final Sprite missileTower3 = new Sprite(items);
	public final Sprite gatlingTower1 = new Sprite(items);
	/**
	 * emptyUnit, emptyUnitA and emptyUnitB use the no-argument constructor, unlike the other
	 * sprites that receive items, and buildItems never sets anything on them.
	 */
	public final Sprite emptyUnit = new Sprite();
	public final Sprite recoilTower1 = new Sprite(items);
	public final Sprite recoilTower2 = new Sprite(items);
	public final Sprite artilleryTowerShort = new Sprite(items);
	public final Sprite iceTower1 = new Sprite(items);
	public final Sprite iceTower2 = new Sprite(items);
	public final Sprite emptyUnitA = new Sprite();
	public final Sprite emptyUnitB = new Sprite();
	public final Sprite naDisLaser1 = new Sprite(items);
	public final Sprite naDisLaser2 = new Sprite(items);
	public final Sprite naSplTower1 = new Sprite(items);
	public final Sprite naSplTower2 = new Sprite(items);

	/**
	 * Gets the same sixteen towers as towers, in the same order; the angle loop in buildItems
	 * relies on the two lists having equal length.
	 */
	public final List rotatingTowers = new ArrayList();
	/**
	 * Both the kind138 rewrite loop and onLoaded walk this list; powerPlant and moneyTower1 carry
	 * abilities but are not in it.
	 */
	public final List towers = new ArrayList();
	/**
	 * Holds the six vehicle sprites, whose starting angle buildItems sets to 720.
	 */
	public final List vehicles = new ArrayList();

	// returns the entry two places after the matching key
	private String lookupNextValue(String key, List values) {
		// Scans from the front and stops at the first entry equal to key, so a repeated key uses
		// its first place; null comes back when nothing matches, and a key in one of the last two
		// places makes get(i + 2) throw IndexOutOfBoundsException. Example: for ["K", "x", "info",
		// ...] and key "K", i is 0 and the result is "info".
		String re = null;
		int size = values.size();
		for (int i = 0; i < size; i++) {
			// Each entry is cast to String, so the list must hold only strings; a null entry
			// throws NullPointerException at entry.equals.
			String entry = (String) values.get(i);
			if (entry.equals(key)) {
				re = (String) values.get(i + 2);
				break;
			}
		}
		return re;
	}

	public static TowerCatalog getInstance() {
		// The instance field is assigned before initItems runs, so code reached from initItems
		// that calls getInstance gets this partly built catalog rather than creating a second one;
		// later calls return the same object without rebuilding.
		if (instance == null) {
			instance = new TowerCatalog();
			instance.initItems();
		}
		return instance;
	}

	@Override
	protected void buildItems() {
		// The inherited texture field is pointed at terranUnitsPath before any sprite is
		// configured.
		texture = ResourcePaths.terranUnitsPath;

		// ---------------------vehicle---------------------
		vulture.key = "vulture";
		vulture.setScaleFactor(1);
		// statKey.set takes a name and a number; the numbers in this method run from 4 to 37 with
		// no two sprites sharing one, while several tanks share a name.
		vulture.statKey.set("vulture", 7);
		// findCurveFor returns the curve for an EntityTypes kind and addPoint chains, adding
		// (level, value) points in rising level order; here kind127 goes from 1 at level 1 to
		// 60000 at level 1000.
		vulture.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 1).addPoint(1000, 60000);
		vulture.curves.findCurveFor(EntityTypes.kind136).addPoint(1, 100).addPoint(1000, 100);
		vulture.curves.findCurveFor(EntityTypes.kind133).addPoint(1, 1).addPoint(15, 2).addPoint(30, 3);
		// Several curves use points at levels 1, 15 and 30; kind129 rises 15, 30, 50 while kind140
		// below falls 1000, 700, 500.
		vulture.curves.findCurveFor(EntityTypes.kind129).addPoint(1, 15).addPoint(15, 30).addPoint(30, 50);
		vulture.curves.findCurveFor(EntityTypes.kind131).addPoint(1, 1).addPoint(15, 2).addPoint(30, 3);
		vulture.curves.findCurveFor(EntityTypes.kind128).addPoint(1, 100).addPoint(15, 200).addPoint(30, 300);
		vulture.curves.findCurveFor(EntityTypes.kind134).addPoint(1, 1).addPoint(15, 2).addPoint(30, 3);
		vulture.curves.findCurveFor(EntityTypes.kind130).addPoint(1, 1).addPoint(15, 2).addPoint(30, 3);
		vulture.curves.findCurveFor(EntityTypes.kind132).addPoint(1, 1).addPoint(15, 2).addPoint(30, 3);
		vulture.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 1000).addPoint(15, 700).addPoint(30, 500);
		vulture.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 30).addPoint(30, 50);
		// kind135 has a single point at level 1; every vehicle sets it, ranging from 50 here down
		// to 30 for tankSiege.
		vulture.curves.findCurveFor(EntityTypes.kind135).addPoint(1, 50);
		// Only the vulture receives the events from the shared CatalogHolder catalog; the tanks
		// below get none.
		vulture.events.addAll(CatalogHolder.getInstance().catalog);

		// ---------------------vehicle---------------------
		tankGuided.key = "tank_guided";
		// The five tanks repeat the same kind127, kind136 and kind133 shapes and differ in scale,
		// in kind127's value at level 1000 (80000 to 160000) and in kind135.
		tankGuided.setScaleFactor(0.9f);
		tankGuided.statKey.set("guided tank", 8);
		tankGuided.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 1).addPoint(1000, 100000);
		tankGuided.curves.findCurveFor(EntityTypes.kind136).addPoint(1, 100).addPoint(1000, 100);
		tankGuided.curves.findCurveFor(EntityTypes.kind133).addPoint(1, 1).addPoint(15, 2).addPoint(30, 3);
		tankGuided.curves.findCurveFor(EntityTypes.kind135).addPoint(1, 40);

		// ---------------------vehicle---------------------
		tankLight.key = "tank_light";
		tankLight.setScaleFactor(0.7f);
		// tankLight, tankMlrs, tankSep and tankSiege reuse the name "guided tank"; only their
		// numbers 9 to 12 set them apart.
		tankLight.statKey.set("guided tank", 9);
		tankLight.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 1).addPoint(1000, 80000);
		tankLight.curves.findCurveFor(EntityTypes.kind136).addPoint(1, 100).addPoint(1000, 100);
		tankLight.curves.findCurveFor(EntityTypes.kind133).addPoint(1, 1).addPoint(15, 2).addPoint(30, 3);
		tankLight.curves.findCurveFor(EntityTypes.kind135).addPoint(1, 45);

		// ---------------------vehicle---------------------
		tankMlrs.key = "tank_mlrs";
		tankMlrs.setScaleFactor(1.0f);
		tankMlrs.statKey.set("guided tank", 10);
		tankMlrs.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 1).addPoint(1000, 130000);
		tankMlrs.curves.findCurveFor(EntityTypes.kind136).addPoint(1, 100).addPoint(1000, 100);
		tankMlrs.curves.findCurveFor(EntityTypes.kind133).addPoint(1, 1).addPoint(15, 2).addPoint(30, 3);
		tankMlrs.curves.findCurveFor(EntityTypes.kind135).addPoint(1, 35);

		// ---------------------vehicle---------------------
		tankSep.key = "tank_sep";
		tankSep.setScaleFactor(0.9f);
		tankSep.statKey.set("guided tank", 11);
		tankSep.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 1).addPoint(1000, 100000);
		tankSep.curves.findCurveFor(EntityTypes.kind136).addPoint(1, 100).addPoint(1000, 100);
		tankSep.curves.findCurveFor(EntityTypes.kind133).addPoint(1, 1).addPoint(15, 2).addPoint(30, 3);
		tankSep.curves.findCurveFor(EntityTypes.kind135).addPoint(1, 35);

		// ---------------------vehicle---------------------
		tankSiege.key = "tank_siege";
		tankSiege.setScaleFactor(1.0f);
		tankSiege.statKey.set("guided tank", 12);
		tankSiege.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 1).addPoint(1000, 160000);
		tankSiege.curves.findCurveFor(EntityTypes.kind136).addPoint(1, 100).addPoint(1000, 100);
		tankSiege.curves.findCurveFor(EntityTypes.kind133).addPoint(1, 1).addPoint(15, 2).addPoint(30, 3);
		tankSiege.curves.findCurveFor(EntityTypes.kind135).addPoint(1, 30);

		// ---------------------building---------------------
		defenseEnemyGen.key = "defenseEnemyGen";
		// defenseEnemyGen gets a single kind127 point and is in none of the lists, so the loops at
		// the end of this method skip it.
		defenseEnemyGen.statKey.set("defense enemy gen", 13);
		defenseEnemyGen.setScaleFactor(3);
		defenseEnemyGen.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 100);

		// ---------------------building---------------------
		defenseEnemyGather.key = "defenseEnemyGather";
		defenseEnemyGather.statKey.set("defense enemy gather", 14);
		defenseEnemyGather.setScaleFactor(3);
		// defenseEnemyGather is marked loaded here, unlike defenseEnemyGen; the markLoaded loop
		// further down covers only towers.
		defenseEnemyGather.markLoaded();
		defenseEnemyGather.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 1);

		// ---------------------building---------------------
		buildingCore.key = "construct";
		// The three cores share the key "construct", the kind127 value 13000 and scale 0.9, and
		// differ only in stat name and number 4, 5 and 6.
		buildingCore.statKey.set("buildingCore", 4);
		buildingCore.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		buildingCore.setScaleFactor(0.9f);

		// ---------------------building---------------------
		protossBuildingCore.key = "construct";
		protossBuildingCore.statKey.set("protossBuildingCore", 5);
		protossBuildingCore.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		protossBuildingCore.setScaleFactor(0.9f);

		// ---------------------building---------------------
		zergBuildingCore.key = "construct";
		zergBuildingCore.statKey.set("zergBuildingCore", 6);
		zergBuildingCore.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		zergBuildingCore.setScaleFactor(0.9f);

		// ---------------------tower---------------------
		powerPlant.key = "powerPlant";
		powerPlant.statKey.set("bbb", 15);
		powerPlant.setScaleFactor(3f);
		// powerPlant is marked loaded here and is not in towers; its chained addChild calls link
		// gunTower1 and missileTower1, whose settings come later in this method.
		powerPlant.markLoaded();
		powerPlant.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		powerPlant.addChild(gunTower1).addChild(missileTower1);

		AbilityConfig powerPlantAb = new AbilityConfig();
		// Every ability in this method gets condition 57; powerPlant's has only a kind139 point of
		// 500000 and sets no scale or stats.
		powerPlantAb.withCondition(57);
		powerPlantAb.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 500000);
		powerPlant.listeners.addAbility(powerPlantAb);

		// ---------------------tower---------------------
		moneyTower1.key = "moneyTower1";
		// moneyTower1 is in no list, so it is neither marked loaded, rotated nor given an
		// explanation below, and unlike the towers it ties no amount to money.
		moneyTower1.statKey.set("moneyTower1", 37);
		moneyTower1.setScaleFactor(1f);
		moneyTower1.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		moneyTower1.setScaleFactor(1f);
		moneyTower1.addChild(gunTower2);

		AbilityConfig moneyTower1Ab = new AbilityConfig();
		moneyTower1Ab.withCondition(57);
		moneyTower1Ab.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 60);
		moneyTower1Ab.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 300);
		// This ability matches the gun towers' shape: scale 1300 and the vaporMissile effect.
		moneyTower1Ab.scale = 1300;
		moneyTower1Ab.stats = EffectBindings.getInstance().vaporMissile;
		moneyTower1.listeners.addAbility(moneyTower1Ab);

		// ---------------------tower---------------------
		gunTower1.key = "gunTower1";
		gunTower1.statKey.set("GT1", 16);
		gunTower1.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		gunTower1.setScaleFactor(0.7f);
		// addToSlot ties 100 to the shared money value of Resources; the first such call builds
		// that singleton, which names and numbers its values before returning.
		gunTower1.tags.addToSlot(Resources.getInstance().money, 100);
		// gunTower1 gets two children in separate calls; other links follow the same pattern, such
		// as gunTower3 to naDisLaser1 and missileTower3 to artilleryTowerShort.
		gunTower1.addChild(gunTower2);
		gunTower1.addChild(recoilTower1);

		// Across the three gun tower abilities kind141 steps 100, 200, 300, kind139 steps 40, 50,
		// 60 and kind140 falls 1000, 800, 500, all with scale 1300 and vaporMissile.
		AbilityConfig gunTower1Ab = new AbilityConfig();
		gunTower1Ab.withCondition(57);
		gunTower1Ab.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 100);
		gunTower1Ab.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 40);
		gunTower1Ab.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 1000);
		gunTower1Ab.scale = 1300;
		gunTower1Ab.stats = EffectBindings.getInstance().vaporMissile;
		gunTower1.listeners.addAbility(gunTower1Ab);

		// ---------------------tower---------------------
		gunTower2.key = "gunTower2";
		gunTower2.statKey.set("GT2", 17);
		gunTower2.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		gunTower2.setScaleFactor(0.8f);
		gunTower2.tags.addToSlot(Resources.getInstance().money, 200);
		// gunTower2 links gatlingTower1 and gunTower3 through chained addChild calls.
		gunTower2.addChild(gatlingTower1).addChild(gunTower3);

		AbilityConfig gunTower2Aa = new AbilityConfig();
		gunTower2Aa.withCondition(57);
		gunTower2Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 200);
		gunTower2Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 50);
		gunTower2Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 800);
		gunTower2Aa.scale = 1300;
		gunTower2Aa.stats = EffectBindings.getInstance().vaporMissile;
		gunTower2.listeners.addAbility(gunTower2Aa);

		// ---------------------tower---------------------
		gunTower3.key = "gunTower3";
		gunTower3.statKey.set("GT3", 18);
		gunTower3.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		gunTower3.tags.addToSlot(Resources.getInstance().money, 300);
		gunTower3.setScaleFactor(0.9f);
		gunTower3.addChild(naDisLaser1);

		AbilityConfig gunTower3Aa = new AbilityConfig();
		gunTower3Aa.withCondition(57);
		gunTower3Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 300);
		gunTower3Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 60);
		gunTower3Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 500);
		gunTower3Aa.scale = 1300;
		gunTower3Aa.stats = EffectBindings.getInstance().vaporMissile;
		gunTower3.listeners.addAbility(gunTower3Aa);

		// ---------------------tower---------------------
		missileTower1.key = "missileTower1";
		missileTower1.statKey.set("MT1", 19);
		missileTower1.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		missileTower1.setScaleFactor(1f);
		missileTower1.tags.addToSlot(Resources.getInstance().money, 200);
		missileTower1.addChild(missileTower2).addChild(iceTower1);

		// The missile towers share scale 130 and use a different EffectBindings entry per tier:
		// iceMissile, jetMissile and laserMissile.
		AbilityConfig missileTower1Aa = new AbilityConfig();
		missileTower1Aa.withCondition(57);
		missileTower1Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 500);
		missileTower1Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 80);
		missileTower1Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 2100);
		missileTower1Aa.scale = 130;
		missileTower1Aa.stats = EffectBindings.getInstance().iceMissile;
		missileTower1.listeners.addAbility(missileTower1Aa);

		// ---------------------tower---------------------
		missileTower2.key = "missileTower2";
		missileTower2.statKey.set("MT2", 20);
		missileTower2.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		missileTower2.setScaleFactor(1f);
		missileTower2.tags.addToSlot(Resources.getInstance().money, 300);
		// missileTower2 links naSplTower1 and missileTower3 through chained addChild calls.
		missileTower2.addChild(naSplTower1).addChild(missileTower3);

		AbilityConfig missileTower2Aa = new AbilityConfig();
		missileTower2Aa.withCondition(57);
		missileTower2Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 600);
		missileTower2Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 100);
		missileTower2Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 1600);
		missileTower2Aa.scale = 130;
		missileTower2Aa.stats = EffectBindings.getInstance().jetMissile;
		missileTower2.listeners.addAbility(missileTower2Aa);

		// ---------------------tower---------------------
		missileTower3.key = "missileTower3";
		missileTower3.statKey.set("MT3", 21);
		missileTower3.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		missileTower3.tags.addToSlot(Resources.getInstance().money, 500);
		missileTower3.setScaleFactor(2f);
		missileTower3.addChild(artilleryTowerShort);

		AbilityConfig missileTower3Aa = new AbilityConfig();
		missileTower3Aa.withCondition(57);
		missileTower3Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 1800);
		missileTower3Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 120);
		missileTower3Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 1300);
		missileTower3Aa.scale = 130;
		missileTower3Aa.stats = EffectBindings.getInstance().laserMissile;
		missileTower3.listeners.addAbility(missileTower3Aa);

		// ---------------------tower---------------------
		gatlingTower1.key = "gatlingTower1";
		gatlingTower1.statKey.set("GAT1", 22);
		gatlingTower1.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		gatlingTower1.tags.addToSlot(Resources.getInstance().money, 500);
		gatlingTower1.setScaleFactor(2f);

		// No stats is assigned here, so this ability keeps whatever stats AbilityConfig starts
		// with; the same holds for the recoilTower, artilleryTowerShort, naDisLaser and naSplTower
		// abilities below.
		AbilityConfig gatlingTower1Aa = new AbilityConfig();
		gatlingTower1Aa.withCondition(57);
		gatlingTower1Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 500);
		gatlingTower1Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 70);
		gatlingTower1Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 200);
		gatlingTower1Aa.scale = 30000;
		gatlingTower1.listeners.addAbility(gatlingTower1Aa);

		// ---------------------tower---------------------
		recoilTower1.key = "recoilTower1";
		recoilTower1.statKey.set("RT1", 23);
		recoilTower1.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		recoilTower1.setScaleFactor(2f);
		recoilTower1.addChild(recoilTower2);
		recoilTower1.tags.addToSlot(Resources.getInstance().money, 200);

		AbilityConfig recoilTower1Aa = new AbilityConfig();
		recoilTower1Aa.withCondition(57);
		recoilTower1Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 200);
		recoilTower1Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 100);
		recoilTower1Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 2000);
		// recoilTower1 uses scale 150 and recoilTower2 scale 230, while kind141 goes from 200 to
		// 300.
		recoilTower1Aa.scale = 150;
		recoilTower1.listeners.addAbility(recoilTower1Aa);

		// ---------------------tower---------------------
		recoilTower2.key = "recoilTower2";
		recoilTower2.statKey.set("RT2", 24);
		recoilTower2.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		recoilTower2.setScaleFactor(2f);
		recoilTower2.tags.addToSlot(Resources.getInstance().money, 300);

		AbilityConfig recoilTower2Aa = new AbilityConfig();
		recoilTower2Aa.withCondition(57);
		recoilTower2Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 300);
		recoilTower2Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 120);
		recoilTower2Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 1300);
		recoilTower2Aa.scale = 230;
		recoilTower2.listeners.addAbility(recoilTower2Aa);

		// ---------------------tower---------------------
		artilleryTowerShort.key = "artilleryTowerShort";
		artilleryTowerShort.statKey.set("ART1", 25);
		// kind127 is 300 here rather than the 13000 most towers use.
		artilleryTowerShort.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 300);
		// This kind138 value is replaced by the loop below with the ability's kind139 value at
		// level 1, which is also 180.
		artilleryTowerShort.curves.findCurveFor(EntityTypes.kind138).addPoint(1, 180);
		artilleryTowerShort.setScaleFactor(3f);
		artilleryTowerShort.tags.addToSlot(Resources.getInstance().money, 800);

		AbilityConfig artilleryTowerShortAa = new AbilityConfig();
		artilleryTowerShortAa.withCondition(57);
		artilleryTowerShortAa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 800);
		artilleryTowerShortAa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 180);
		artilleryTowerShortAa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 2300);
		artilleryTowerShortAa.scale = 60;
		artilleryTowerShort.listeners.addAbility(artilleryTowerShortAa);

		// ---------------------tower---------------------
		iceTower1.key = "iceTower1";
		iceTower1.statKey.set("ICE1", 35);
		iceTower1.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);

		iceTower1.setScaleFactor(2f);
		iceTower1.addChild(iceTower2);
		iceTower1.tags.addToSlot(Resources.getInstance().money, 300);

		AbilityConfig iceTower1Aa = new AbilityConfig();
		iceTower1Aa.withCondition(57);
		iceTower1Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 500);
		iceTower1Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 80);
		iceTower1Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 1600);
		iceTower1Aa.scale = 150;
		// iceTower1's ability uses cometMissile and iceTower2's uses aegis.
		iceTower1Aa.stats = EffectBindings.getInstance().cometMissile;
		iceTower1.listeners.addAbility(iceTower1Aa);

		// ---------------------tower---------------------
		iceTower2.key = "iceTower2";
		iceTower2.statKey.set("ICE2", 36);
		iceTower2.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		iceTower2.setScaleFactor(2f);
		iceTower2.tags.addToSlot(Resources.getInstance().money, 500);

		AbilityConfig iceTower2Aa = new AbilityConfig();
		iceTower2Aa.withCondition(57);
		iceTower2Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 900);
		iceTower2Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 100);
		iceTower2Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 1300);
		iceTower2Aa.scale = 170;
		iceTower2Aa.stats = EffectBindings.getInstance().aegis;
		iceTower2.listeners.addAbility(iceTower2Aa);

		// ---------------------tower---------------------
		naDisLaser1.key = "naDisLaser1";
		naDisLaser1.statKey.set("DL1", 31);
		naDisLaser1.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		naDisLaser1.curves.findCurveFor(EntityTypes.kind138).addPoint(1, 300);
		naDisLaser1.setScaleFactor(2f);
		naDisLaser1.tags.addToSlot(Resources.getInstance().money, 500);
		naDisLaser1.addChild(naDisLaser2);

		AbilityConfig naDisLaser1Aa = new AbilityConfig();
		naDisLaser1Aa.withCondition(57);
		naDisLaser1Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 700);
		naDisLaser1Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 60);
		naDisLaser1Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 500);
		naDisLaser1Aa.scale = 3000;
		naDisLaser1.listeners.addAbility(naDisLaser1Aa);

		// ---------------------tower---------------------
		naDisLaser2.key = "naDisLaser2";
		naDisLaser2.statKey.set("DL2", 32);
		naDisLaser2.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		naDisLaser2.curves.findCurveFor(EntityTypes.kind138).addPoint(1, 300);
		naDisLaser2.setScaleFactor(3f);
		naDisLaser2.tags.addToSlot(Resources.getInstance().money, 800);

		AbilityConfig naDisLaser2Aa = new AbilityConfig();
		naDisLaser2Aa.withCondition(57);
		naDisLaser2Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 1600);
		naDisLaser2Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 80);
		naDisLaser2Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 300);
		naDisLaser2Aa.scale = 3000;
		naDisLaser2.listeners.addAbility(naDisLaser2Aa);

		// ---------------------tower---------------------
		naSplTower1.key = "naSplTower1";
		naSplTower1.statKey.set("SL1", 33);
		naSplTower1.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		naSplTower1.curves.findCurveFor(EntityTypes.kind138).addPoint(1, 300);
		naSplTower1.setScaleFactor(3f);
		// markLoaded is called again for every tower in the loop below, so naSplTower1 and
		// naSplTower2 get it twice.
		naSplTower1.markLoaded();
		naSplTower1.tags.addToSlot(Resources.getInstance().money, 800);

		AbilityConfig naSplTower1Aa = new AbilityConfig();
		naSplTower1Aa.withCondition(57);
		naSplTower1Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 1300);
		naSplTower1Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 50);
		// naSplTower1 and naSplTower2 are the only abilities whose kind140 point is 0.
		naSplTower1Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 0);
		naSplTower1Aa.scale = 3000;
		naSplTower1.listeners.addAbility(naSplTower1Aa);

		// ---------------------tower---------------------
		naSplTower2.key = "naSplTower2";
		naSplTower2.markLoaded();
		naSplTower2.statKey.set("SL2", 34);
		naSplTower2.curves.findCurveFor(EntityTypes.kind127).addPoint(1, 13000);
		naSplTower2.curves.findCurveFor(EntityTypes.kind138).addPoint(1, 300);
		naSplTower2.setScaleFactor(4f);
		naSplTower2.tags.addToSlot(Resources.getInstance().money, 1300);

		AbilityConfig naSplTower2Aa = new AbilityConfig();
		naSplTower2Aa.withCondition(57);
		naSplTower2Aa.curves.findCurveFor(EntityTypes.kind141).addPoint(1, 2600);
		naSplTower2Aa.curves.findCurveFor(EntityTypes.kind139).addPoint(1, 60);
		naSplTower2Aa.curves.findCurveFor(EntityTypes.kind140).addPoint(1, 0);
		naSplTower2Aa.scale = 3000;
		naSplTower2.listeners.addAbility(naSplTower2Aa);

		// towers lists the sixteen sprites above that carry an ability, leaving out powerPlant and
		// moneyTower1, which carry one too.
		towers.add(gunTower1);
		towers.add(gunTower2);
		towers.add(gunTower3);
		towers.add(gatlingTower1);
		towers.add(missileTower1);
		towers.add(missileTower2);
		towers.add(missileTower3);
		towers.add(artilleryTowerShort);
		towers.add(iceTower1);
		towers.add(iceTower2);
		towers.add(recoilTower1);
		towers.add(recoilTower2);
		towers.add(naDisLaser1);
		towers.add(naDisLaser2);
		towers.add(naSplTower1);
		towers.add(naSplTower2);

		int size = towers.size();
		for (int i = 0; i < size; i++) {
			Sprite tower = (Sprite) towers.get(i);
			tower.markLoaded();

			// replace the tower's kind138 curve with its first ability's kind139 value at level 1
			tower.curves.getCurves().remove(tower.curves.findCurve(EntityTypes.kind138.state));
			// Each sprite in towers was given exactly one ability with a kind139 curve above, so
			// get(0) and the kind139 lookup find one; a tower added without either would make
			// these lines fail.
			AbilityConfig ability = tower.listeners.getItems().get(0);
			StatCurve reloadcurve = ability.curves.findCurve(EntityTypes.kind139.state);
			// For naDisLaser1 the ability's kind139 curve holds the single point (1, 60), so
			// kind138 becomes 60 instead of the 300 set above.
			tower.curves.findCurveFor(EntityTypes.kind138).addPoint(1, reloadcurve.evaluate(1));
		}

		rotatingTowers.add(gunTower1);
		rotatingTowers.add(gunTower2);
		rotatingTowers.add(gunTower3);
		rotatingTowers.add(gatlingTower1);
		rotatingTowers.add(missileTower1);
		rotatingTowers.add(missileTower2);
		rotatingTowers.add(missileTower3);
		rotatingTowers.add(artilleryTowerShort);
		rotatingTowers.add(iceTower1);
		rotatingTowers.add(iceTower2);
		rotatingTowers.add(recoilTower1);
		rotatingTowers.add(recoilTower2);
		rotatingTowers.add(naDisLaser1);
		rotatingTowers.add(naDisLaser2);
		rotatingTowers.add(naSplTower1);
		rotatingTowers.add(naSplTower2);

		// The bound is towers.size() while the index reads rotatingTowers; both hold the same
		// sixteen sprites, so the two lists must stay the same length.
		for (int i = 0; i < towers.size(); i++) {
			Sprite tower = (Sprite) rotatingTowers.get(i);
			tower.angle = 270;
		}

		vehicles.add(vulture);
		vehicles.add(tankGuided);
		vehicles.add(tankLight);
		vehicles.add(tankMlrs);
		vehicles.add(tankSep);
		vehicles.add(tankSiege);

		for (int i = 0; i < vehicles.size(); i++) {
			Sprite vehicle = (Sprite) vehicles.get(i);
			vehicle.angle = 720;
		}

	}

	@Override
	protected void onLoaded() {
		super.onLoaded();

		final String fileName = "arr_rs_srts/defense_infos/explanations.txt";
		// loadLines returns the file's lines as a raw list that lookupNextValue scans as strings;
		// the path goes through StringCopy.copyString first.
		ArrayList lines = Assets.loadLines(StringCopy.copyString(fileName));
		// attach the explanation text to each tower's description
		int size = towers.size();
		for (int i = 0; i < size; i++) {
			Sprite tower = (Sprite) towers.get(i);
			// Each tower is matched by its stat name in a file laid out as name, one more line,
			// then the explanation; towers without a match keep their layer unchanged, and
			// vehicles and buildings are never looked up.
			String key = tower.getStatName();
			String info = lookupNextValue(key, lines);
			if (info != null) {
				// For a name K and explanation T, layer becomes K, then Assets.lineSeparator, then
				// T.
				tower.layer = new StringBuilder(String.valueOf(key)).append(Assets.lineSeparator).append(info).toString();
			}
		}
	}

}
