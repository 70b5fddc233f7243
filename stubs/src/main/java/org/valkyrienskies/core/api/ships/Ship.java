// Stand-in for Valkyrien Skies' Ship: its ship-to-world transform.
package org.valkyrienskies.core.api.ships;

import org.joml.Matrix4dc;

public interface Ship {
	Matrix4dc getShipToWorld();
}
