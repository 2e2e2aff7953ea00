#version 120

uniform vec2 uCenter;
uniform vec2 uHalfSize;
uniform float uRadius;
uniform vec4 uFillA;
uniform vec4 uFillB;
uniform vec2 uGradDir;
uniform float uBorderWidth;
uniform vec4 uBorderColor;
uniform float uGlowSize;
uniform vec4 uGlowColor;

varying vec2 vPos;

// Signed distance to the rounded box: negative inside, positive outside.
float roundedBox(vec2 p, vec2 halfSize, float r) {
    vec2 q = abs(p) - halfSize + vec2(r);
    return length(max(q, 0.0)) + min(max(q.x, q.y), 0.0) - r;
}

void main() {
    vec2 p = vPos - uCenter;
    float d = roundedBox(p, uHalfSize, uRadius);
    // About one screen pixel, in quad units.
    float aa = max(fwidth(d), 0.0001);

    vec4 fill = uFillA;
    if (uGradDir != vec2(0.0)) {
        // CSS linear-gradient: the gradient line spans the box's projection onto the direction.
        float len = 2.0 * (abs(uHalfSize.x * uGradDir.x) + abs(uHalfSize.y * uGradDir.y));
        float t = clamp(dot(p, uGradDir) / max(len, 0.0001) + 0.5, 0.0, 1.0);
        fill = mix(uFillA, uFillB, t);
    }
    vec4 color = fill;
    if (uBorderWidth > 0.0) {
        // The stroke lies inside the edge, from -uBorderWidth to 0.
        float stroke = smoothstep(-uBorderWidth - aa * 0.5, -uBorderWidth + aa * 0.5, d);
        color = mix(fill, uBorderColor, stroke);
    }
    float shapeA = color.a * (1.0 - smoothstep(-aa * 0.5, aa * 0.5, d));

    float glowA = 0.0;
    if (uGlowSize > 0.0) {
        float g = 1.0 - clamp(d / uGlowSize, 0.0, 1.0);
        glowA = uGlowColor.a * g * g;
    }
    // The shape over its halo, in straight alpha.
    float a = shapeA + glowA * (1.0 - shapeA);
    if (a <= 0.0) discard;
    vec3 rgb = (color.rgb * shapeA + uGlowColor.rgb * glowA * (1.0 - shapeA)) / a;
    gl_FragColor = vec4(rgb, a);
}
