#version 120

// Quad-local pixel position, 0..quadW x 0..quadH (the quad includes the glow's margin).
varying vec2 vPos;

void main() {
    vPos = gl_MultiTexCoord0.xy;
    gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;
}
