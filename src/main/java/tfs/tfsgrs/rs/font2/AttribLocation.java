/*
 * Pairs a mesh attribute number with its shader location, -1 meaning unset.
 */
package tfs.tfsgrs.rs.font2;

class AttribLocation {
    int attribIndex;
    int location;

    AttribLocation() {
        attribIndex = -1;
        location = -1;
    }
}
