/*
 * Two-answer dialog with the red answer in column 2 and the green answer in column 6 of the middle
 * row, refreshing the player's inventory view once both are placed.
 */
package ixririo.plugins.forine.guilds.bukkit.gui.dialogs;

import org.bukkit.entity.Player;

import ixririo.plugins.commons.gui.ClickAction;

public class ChoiceGui extends AbstractChoiceGui {

	public ChoiceGui(Player player, String title, String redTitle, String greenTitle, ClickAction redAction, ClickAction greenAction) {
		super(player, title, redTitle, greenTitle, redAction, greenAction);

		player.updateInventory();
	}

	@Override
	protected int getNoSlot() {
		return 2;
	}

	@Override
	protected int getYesSlot() {
		return 6;
	}

}
