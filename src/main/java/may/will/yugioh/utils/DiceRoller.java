/*
 * Maps a die value from 1 to 6 to its face drawable; any other value, such as 0 or 7, falls back
 * to the six face.
 */
package may.will.yugioh.utils;

import may.will.yugioh.R;

public class DiceRoller{
	
	public static Integer getImage(int random){

        Integer image = R.drawable.die6;
		
		if (random == 1)
			image = R.drawable.die1;
		else if (random == 2)
			image = R.drawable.die2;
		else if (random == 3)
			image = R.drawable.die3;
		else if (random == 4)
			image = R.drawable.die4;
		else if (random == 5)
			image = R.drawable.die5;
		else if (random == 6)
			image = R.drawable.die6;
		
		return image;
	}
}
