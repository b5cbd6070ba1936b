// Stand-in for the network's settings plug-in (not served): one player's settings.
package ixririo.plugins.forine.settings.data;

public class PlayerSettings {

    private boolean guilds = true;

    public boolean isGuilds() {
        return guilds;
    }

    public void setGuilds(boolean guilds) {
        this.guilds = guilds;
    }
}
