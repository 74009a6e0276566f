/*
 * Turns bit flags into the per-side spacing map that RecyclerItemDecoration expects; the other
 * constructor passes a map built by the caller unchanged.
 */
package com.bravatro.deepfashion.utils;

import java.util.HashMap;

/**
 * 列表项四边的间距，与 RecyclerItemDecoration 的按边间距相同。
 * sides 按二进制位"左上右下"选边：8 左、4 上、2 右、1 下，例如 11 = 左、右、下。
 */
public class GridSpacingDecoration extends RecyclerItemDecoration {

    public GridSpacingDecoration(HashMap<String, Integer> spaces) {
        super(spaces);
    }

    public GridSpacingDecoration(int sides, int space) {
        super(sideMap(sides, space));
    }

    private static HashMap<String, Integer> sideMap(int sides, int space) {
        HashMap<String, Integer> map = new HashMap<>();
        // Each side not selected still gets an explicit 0. For example, sides 5 (binary 0101)
        // gives space to the top and bottom only; bits above 8 are ignored.
        map.put(LEFT_DECORATION, (sides & 8) != 0 ? space : 0);
        map.put(TOP_DECORATION, (sides & 4) != 0 ? space : 0);
        map.put(RIGHT_DECORATION, (sides & 2) != 0 ? space : 0);
        map.put(BOTTOM_DECORATION, (sides & 1) != 0 ? space : 0);
        return map;
    }
}
