/*
 * Holds the relative folder prefixes that asset code joins with file names to find skills, maps,
 * items, units, decorations and other resources, all under one shared root folder.
 */
package tfs.tfsgrs.rs.l.assets;

import tfs.tfsgrs.rs.storage.StringCopy;

public class ResourcePaths
{
    /**
     * Each value ends with a slash, so a file name can be appended directly.
     */
    public static final String skillsPath = StringCopy.copyString ("arr_rs_srts/srts_skills/");
    public static final String resourcesPath = StringCopy.copyString ("arr_rs_srts/srts_resources/");
    public static final String mapsPath = StringCopy.copyString ("arr_rs_srts/srts_maps/");
    public static final String itemsPath = StringCopy.copyString ("arr_rs_srts/srts_items/");
    public static final String terranUnitsPath = StringCopy.copyString ("arr_rs_srts/srts_terranUnits/");
    public static final String rsMapsPath = StringCopy.copyString ("arr_rs_srts/rs_maps/");
    /**
     * The base maps folder lies inside the defense maps folder, so basemapsPath begins with the
     * same text as defenseMapsPath.
     */
    public static final String basemapsPath = StringCopy.copyString ("arr_rs_srts/defense_maps/basemaps/");
    public static final String defenseMapsPath = StringCopy.copyString ("arr_rs_srts/defense_maps/");
    public static final String decorationsPath = StringCopy.copyString ("arr_rs_srts/srts_decorations/");
    public static final String missilePath = StringCopy.copyString ("arr_rs_srts/srts_missile/");
    public static final String etcPath = StringCopy.copyString ("arr_rs_srts/srts_etc/");
    public static final String notInPublishPath = StringCopy.copyString ("arr_rs_srts/notInPublish/");
}
