package ixririo.plugins.forine.guilds.data;

import java.util.UUID;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A player of a guild. Two headers are the same player when their ids are equal.
 */
@Data
@EqualsAndHashCode(of = "id")
public class GPlayerHeader {

	private final UUID id;

	private final String name;

	private String texture;

	private boolean online;

}
