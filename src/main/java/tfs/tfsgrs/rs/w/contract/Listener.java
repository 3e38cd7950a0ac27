/*
 * Callback contract that receives a Counter through onChange.
 */
package tfs.tfsgrs.rs.w.contract;

import tfs.tfsgrs.rs.w.frame.Counter;

public interface Listener {
    void onChange(Counter counter);
}
