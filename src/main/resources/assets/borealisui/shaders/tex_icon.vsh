#version 120

// UV on the bound texture; past 0..1 by the shadow's margin.
varying vec2 vUv;

void main() {
    vUv = gl_MultiTexCoord0.xy;
    gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;
}
