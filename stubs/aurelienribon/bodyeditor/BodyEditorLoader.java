package aurelienribon.bodyeditor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Stand-in for the body editor's loader (no registry serves it). It reads a plain JSON file of
 * named shapes, each a list of convex polygons given as flat x,y lists in unit coordinates, e.g.
 * {"cap": [[0,0.5, 1,0.5, 0.5,1]]}, and attaches them to a body scaled by scale (x also by scaleX,
 * y also by scaleY).
 */
public class BodyEditorLoader {
    private final JsonValue m_shapes;

    public BodyEditorLoader(FileHandle file) {
        m_shapes = new JsonReader().parse(file);
    }

    public void attachFixture(Body body, String name, FixtureDef fixtureDef, float scale, float scaleX, float scaleY) {
        JsonValue shape = m_shapes.get(name);
        if (shape == null) throw new RuntimeException("Name '" + name + "' was not found.");
        for (JsonValue polygon = shape.child; polygon != null; polygon = polygon.next) {
            float[] vertices = polygon.asFloatArray();
            for (int i = 0; i < vertices.length; i += 2) {
                vertices[i] *= scale * scaleX;
                vertices[i + 1] *= scale * scaleY;
            }
            PolygonShape polygonShape = new PolygonShape();
            polygonShape.set(vertices);
            fixtureDef.shape = polygonShape;
            body.createFixture(fixtureDef);
            polygonShape.dispose();
        }
    }
}
