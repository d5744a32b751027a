// Stand-in for CrystalRangeSeekbar's final-value listener (com.crystal, not served).
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
