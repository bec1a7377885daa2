// Bukkit stand-in.
package org.bukkit;

public enum Material {
    LIME_DYE, GRAY_DYE, STONE;

    public static Material matchMaterial(String name) {
        // Only upper-cases here; Bukkit also drops a minecraft: prefix and turns spaces into
        // underscores.
        try { return valueOf(name.toUpperCase()); } catch (IllegalArgumentException e) { return null; }
    }
}
