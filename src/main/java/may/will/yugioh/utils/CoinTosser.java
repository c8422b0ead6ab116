/*
 * Picks the heads or tails drawable from an int by its parity; a negative odd value leaves
 * remainder -1 and so stays heads.
 */
package may.will.yugioh.utils;

import may.will.yugioh.R;

public class CoinTosser {
	
	public static Integer getImage(int random){
        int image = random % 2;
        Integer drawableId = R.drawable.heads;
        if (image == 0)
            drawableId = R.drawable.heads;
        else if (image == 1)
            drawableId = R.drawable.tails;
        return drawableId;
	}
}
