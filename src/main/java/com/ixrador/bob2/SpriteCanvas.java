/*
 * Canvas ids a sprite can select; OFF clears its image.
 */
package com.ixrador.bob2;

public interface SpriteCanvas
{
    int OFF                      = 0;
    int DIRECTION                = 1;  // Default Angles
    int HIT                      = 2;
}
