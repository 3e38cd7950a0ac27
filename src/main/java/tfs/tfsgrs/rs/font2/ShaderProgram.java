/*
 * Wraps one GLES 2.0 program: a subclass's setup() fills vertexSource and fragmentSource, then the
 * constructor compiles and links them and looks up fixed attribute names, paired with MeshBuffer's
 * attribute numbers 1 to 13, and uniform names, keeping -1 for any the shader lacks. Each frame,
 * enableAttribs makes the program current and enables its attribute arrays. render then uploads a
 * slot's UniformData, binds the slot's MeshBuffer textures, vertex layout and index buffer, and
 * issues the draw. disableAttribs turns the arrays off again, and the static counters and
 * currentMesh are shared by every instance.
 */
package tfs.tfsgrs.rs.font2;

import android.opengl.GLES20;

import tfs.tfsgrs.rs.gl.GlUtil;
import tfs.tfsgrs.rs.skill.TextureRef;
import tfs.tfsgrs.rs.pool.TextureBinder;
import tfs.tfsgrs.rs.stats.Options;
import tfs.tfsgrs.rs.storage.Config;

import java.util.ArrayList;
import java.util.List;

public class ShaderProgram {
    /**
     * When true, render increments drawCount and programSwitchCount; resetCounters zeroes both.
     */
    public static boolean profilingEnabled = false;
    public static int programSwitchCount = 0;
    public static int drawCount = 0;
    /**
     * Last mesh bound by any instance while Config.meshCaching is on; being static, it carries
     * over between programs and is replaced only when a different mesh is rendered.
     */
    private static MeshBuffer currentMesh = null;

    /**
     * Empty until a subclass's setup() assigns them; the constructor compiles whatever they hold
     * at that point.
     */
    protected String vertexSource = "";
    protected String fragmentSource = "";

    /**
     * Every looked-up attribute, found or not; enableAttribs and disableAttribs walk it and skip
     * -1.
     */
    private final List attribs;
    /**
     * Only attributes the linked program exposes; bindMesh walks these to set pointers.
     */
    private final List activeAttribs;
    protected final int programId;
    protected final int positionLoc;
    protected final int textureCoordLoc;
    protected final int normalLoc;
    protected final int tileLoc;
    protected final int skinIndexLoc;
    protected final int skinWeightLoc;
    protected final int colorLoc;
    protected final int pvMatrixLoc;
    protected final int matrixLoc;
    protected final int skinningLoc;
    protected final int shadowMatrixLoc;
    protected final int viewMatrixLoc;
    protected final int lightPosLoc;
    protected final int eyeLoc;
    protected final int uniformColorLoc;
    protected final int texOffsetLoc;
    protected final int screenInfoLoc;
    protected final int textureLoc;
    protected final int texture2Loc;
    protected final int depthTextureLoc;

    public ShaderProgram(List registry) {
        attribs = new ArrayList();
        activeAttribs = new ArrayList();

        if (registry != null) {
            registry.add(this);
        }

        // setup() runs from this constructor before any subclass field initializer or constructor
        // body, so an override can rely only on state it sets itself, and it must assign both
        // sources before linkProgram reads them.
        setup();

        programId = linkProgram(vertexSource, fragmentSource);
        // The numbers are the attribute numbers MeshBuffer.loadFrom gives its chunks; changing one
        // side without the other leaves that attribute without a pointer.
        positionLoc = bindAttrib(programId, "iPosition", 1);
        textureCoordLoc = bindAttrib(programId, "iTextureCoord", 3);
        normalLoc = bindAttrib(programId, "iNormalCoord", 5);
        tileLoc = bindAttrib(programId, "iTile", 7);
        skinIndexLoc = bindAttrib(programId, "iSkinIndex", 9);
        skinWeightLoc = bindAttrib(programId, "iSkinW", 11);
        colorLoc = bindAttrib(programId, "iColor", 13);

        // glGetUniformLocation gives -1 for a name the program lacks or does not use, and each
        // upload in this class is skipped for -1.
        pvMatrixLoc = GLES20.glGetUniformLocation(programId, "uPVmatrix");
        matrixLoc = GLES20.glGetUniformLocation(programId, "uTmatrix");
        skinningLoc = GLES20.glGetUniformLocation(programId, "uSkinning");
        shadowMatrixLoc = GLES20.glGetUniformLocation(programId, "uShadowLightPVmatrix");
        viewMatrixLoc = GLES20.glGetUniformLocation(programId, "uVmatrix");
        lightPosLoc = GLES20.glGetUniformLocation(programId, "uLightPosition");
        eyeLoc = GLES20.glGetUniformLocation(programId, "uEye");
        uniformColorLoc = GLES20.glGetUniformLocation(programId, "uColor");
        texOffsetLoc = GLES20.glGetUniformLocation(programId, "uTCoffset");
        screenInfoLoc = GLES20.glGetUniformLocation(programId, "uScreenInfo");
        textureLoc = GLES20.glGetUniformLocation(programId, "textureInt");
        texture2Loc = GLES20.glGetUniformLocation(programId, "textureInt2");
        depthTextureLoc = GLES20.glGetUniformLocation(programId, "depthTextureInt");
    }

    /**
     * The status read here is not inspected; GlUtil.checkShader
     * decides on failure.
     */
    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GlUtil.shaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        GlUtil.checkShader(shader);
        return shader;
    }

    protected void setup() {
    }

    /**
     * Records the mesh attribute number with its location; it joins activeAttribs only when the
     * program has the name.
     */
    private int bindAttrib(int program, String name, int index) {
        AttribLocation loc = new AttribLocation();
        loc.attribIndex = index;
        attribs.add(loc);
        loc.location = GLES20.glGetAttribLocation(program, name);
        if (loc.location != -1) {
            activeAttribs.add(loc);
        }
        return loc.location;
    }

    private static int linkProgram(String vertSrc, String fragSrc) {
        int vertex = compileShader(GLES20.GL_VERTEX_SHADER, vertSrc);
        int fragment = compileShader(GLES20.GL_FRAGMENT_SHADER, fragSrc);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        GlUtil.checkProgram(program);
        return program;
    }

    /**
     * Does nothing here; it is public and non-final, so subclasses can override it.
     */
    public void prepareFrame(RenderState st) {
    }

    /**
     * Uniforms go to whatever program is current, so enableAttribs must have made this one
     * current. Example with caching and profiling on: three slots sharing one mesh give drawCount
     * 3 and programSwitchCount 1; without caching they give 3 and 3.
     */
    public void render(GlyphSlot slot) {
        uploadUniforms(slot.shape);

        // With caching on, the mesh is only rebound when it changes
        if (Config.meshCaching) {
            if (profilingEnabled) {
                drawCount++;
            }
            if (currentMesh != slot.material) {
                bindMesh(slot.material);
                currentMesh = slot.material;
                if (profilingEnabled) {
                    programSwitchCount++;
                }
            }
        } else {
            if (profilingEnabled) {
                drawCount++;
                programSwitchCount++;
            }
            bindMesh(slot.material);
        }

        drawMesh(slot.material, slot.layer);
    }

    /**
     * Textures are bound only when the shader has textureInt; unit 1 also needs textureInt2 and at
     * least two sources.
     */
    private void bindMesh(MeshBuffer mesh) {
        if (textureLoc != -1) {
            int texCount = mesh.sources.size();
            if (texCount != 0) {
                TextureBinder.bindTexture(0, ((TextureRef) mesh.sources.get(0)).getIndex());
            }
            if (texture2Loc != -1 && texCount > 1) {
                TextureBinder.bindTexture(1, ((TextureRef) mesh.sources.get(1)).getIndex());
            }
        }

        int vbo = mesh.vertexBuffer;
        // Byte stride of one interleaved vertex: positions plus uvs give vertexCount 5, so 20
        // bytes, and the uv pointer starts at byte 12.
        int stride = mesh.vertexCount * 4;

        if (vbo != -1) {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo);

            int count = activeAttribs.size();
            for (int i = 0; i < count; i++) {
                AttribLocation loc = (AttribLocation) activeAttribs.get(i);
                VertexData chunk = mesh.findChunk(loc.attribIndex);
                // A null chunk means this mesh has no data for the attribute, so no pointer is set
                // for it.
                if (chunk != null && chunk.offset >= 0) {
                    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo);
                    // chunk.stride is the component count, and the float offset
                    // times 4 gives the byte offset.
                    GLES20.glVertexAttribPointer(loc.location, chunk.stride, GLES20.GL_FLOAT, false, stride, chunk.offset * 4);
                }
            }
        }

        // The element buffer stays bound so glDrawElements in drawMesh reads indices from it at
        // offset 0.
        if (mesh.indexChunk != -1) {
            int ibo = mesh.getBufferId(mesh.indexChunk);
            if (ibo != -1) {
                GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, ibo);
            }
        }
    }

    /**
     * Indexed draws read unsigned shorts from offset 0. firstIndex
     * applies only to non-indexed draws, where indexCount serves as the vertex count.
     */
    private void drawMesh(MeshBuffer mesh, int firstIndex) {
        // The Options counters grow on every draw, whatever profilingEnabled says.
        Options.drawCalls++;
        Options.drawnVertices += mesh.indexCount;
        if (mesh.indexChunk != -1) {
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, mesh.indexCount, GLES20.GL_UNSIGNED_SHORT, 0);
        } else {
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, firstIndex, mesh.indexCount);
        }
    }

    /**
     * 48 vec4 equal the 192 floats in UniformData.skinMatrices, which updateMatrices fills only
     * when the shader lacks uTmatrix; so they are uploaded only then.
     */
    private void uploadUniforms(UniformData u) {
        if (skinningLoc != -1 && matrixLoc == -1) {
            GLES20.glUniform4fv(skinningLoc, 48, u.skinMatrices, 0);
        }
        // uTmatrix takes one column-major 4x4 matrix, not transposed.
        if (matrixLoc != -1) {
            GLES20.glUniformMatrix4fv(matrixLoc, 1, false, u.matrix, 0);
        }
        if (texOffsetLoc != -1) {
            // texOffset is sent as a single vec4.
            GLES20.glUniform4fv(texOffsetLoc, 1, u.texOffset, 0);
        }
        if (uniformColorLoc != -1) {
            GLES20.glUniform4fv(uniformColorLoc, 1, u.color, 0);
        }
    }

    /**
     * Clears only this class's two profiling counters; the Options counters are left alone.
     */
    public static void resetCounters() {
        programSwitchCount = 0;
        drawCount = 0;
    }

    /**
     * Makes this program current, which render's uniform uploads depend on, then enables each
     * attribute location that was found.
     */
    public void enableAttribs() {
        GLES20.glUseProgram(programId);
        for (int i = 0; i < attribs.size(); i++) {
            int loc = ((AttribLocation) attribs.get(i)).location;
            if (loc != -1) {
                GLES20.glEnableVertexAttribArray(loc);
            }
        }
    }

    /**
     * Leaves the program current and only disables the arrays enableAttribs turned on.
     */
    public void disableAttribs() {
        for (int i = 0; i < attribs.size(); i++) {
            int loc = ((AttribLocation) attribs.get(i)).location;
            if (loc != -1) {
                GLES20.glDisableVertexAttribArray(loc);
            }
        }
    }
}
