package tfs.tfsgrs.rs.storage;

/**
 * Declares no members, so no instance carries any data.
 */
public class EmptyMarker {
	// marker type; passed as null when a scene is initialised
}
