// Stand-in for the maker's commons library (not served): a player asked about, by id and name.
package ixririo.plugins.commons.messaging;

import java.util.UUID;

public class PlayerHeader {

    private final UUID id;
    private final String name;

    public PlayerHeader(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
