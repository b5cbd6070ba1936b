package ixririo.plugins.forine.guilds.bukkit.gui.dialogs;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.Utils;
import ixririo.plugins.commons.gui.ClickAction;
import ixririo.plugins.commons.gui.Gui;

/**
 * GUI that holds two answer variants (typically, a red and a green item mean a negative and a positive answer).
 * Calls onClose callback when closed.
 */
public abstract class AbstractChoiceGui extends Gui {
	
	/**
	 * The slot getters run inside this constructor, before subclass fields are set, so they must
	 * not depend on those fields.
	 */
	public AbstractChoiceGui(Player player, String title, String redTitle, String greenTitle, ClickAction redAction, ClickAction greenAction) {
		super(player, title, 3);
		
		// Clay data 14 gives the red item and 5 the green one; both sit in the middle of the three
		// rows.
		this.add(ItemUtils.getItem(Material.STAINED_CLAY, 14, redTitle), Utils.toSlot(this.getNoSlot(), 1), redAction);
		this.add(ItemUtils.getItem(Material.STAINED_CLAY, 5, greenTitle), Utils.toSlot(this.getYesSlot(), 1), greenAction);
	}
	
	protected abstract int getNoSlot();
	
	protected abstract int getYesSlot();
	
	@Override
	protected void onClose() {
		// Does nothing by default
	}
	
}
