/*
 * Holds one player's name, life points and lost flag, and tells java.util.Observable observers
 * when one of them changes. Each one-argument setter calls its two-argument form with notification
 * on. An observer receives the changed field's name as the argument, for example
 * "playerLifePoints", and reads the new value through the getters.
 */
package may.will.yugioh.observables;

import java.util.Observable;

public class PlayerObservable extends Observable {

	private final int playerPosition;
	private String playerName;
	private Integer playerLifePoints;
	private Boolean playerLost;
	
	public PlayerObservable(int playerPosition, String playerName, Integer playerLifePoints, Boolean playerLost){
		this.playerPosition = playerPosition;
		this.playerName = playerName;
		this.playerLifePoints = playerLifePoints;
		this.playerLost = playerLost;
	}
	
	public void setPlayerName(String playerName) {
		setPlayerName(playerName, true);
	}

	public void setPlayerLifePoints(Integer playerLifePoints) {
		setPlayerLifePoints(playerLifePoints, true);
	}

	public void setPlayerLost(Boolean playerLost) {
		setPlayerLost(playerLost, true);
	}

	/**
	 * Assigns and notifies only when the value differs, so setting the same name twice fires
	 * nothing. A null argument throws NullPointerException from equals, and passing false updates
	 * silently.
	 */
	public void setPlayerName(String playerName, boolean notifyObersvers) {
		if (!playerName.equals(this.playerName)){
			this.playerName = playerName;
			if (notifyObersvers){
				// setChanged is required, because Observable.notifyObservers does nothing unless
				// the changed flag is set.
				setChanged();
				notifyObservers("playerName");
			}
		}
	}

	public void setPlayerLifePoints(Integer playerLifePoints, boolean notifyObersvers) {
		if (!playerLifePoints.equals(this.playerLifePoints)){
			this.playerLifePoints = playerLifePoints;
			if (notifyObersvers){
				setChanged();
				notifyObservers("playerLifePoints");
			}
		}
	}

	public void setPlayerLost(Boolean playerLost, boolean notifyObersvers) {
		if (!playerLost.equals(this.playerLost)){
			this.playerLost = playerLost;
			if (notifyObersvers){
				setChanged();
				notifyObservers("playerLost");
			}
		}
	}

	public Integer getPlayerLifePoints(){
		return playerLifePoints;
	}

	public Boolean getPlayerLost(){
		return playerLost;
	}

	public String getPlayerName(){
		return playerName;
	}

	public int getPlayerPosition(){
		return playerPosition;
	}
}
