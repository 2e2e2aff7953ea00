#version 120

uniform sampler2D uTexture;
uniform float uDrawIcon;
uniform vec4 uShadowColor;
uniform vec2 uShadowRadiusUv;
uniform vec2 uShadowOffsetUv;
uniform float uShadowStrength;
uniform float uUvInset;

varying vec2 vUv;

// Outside the inset part of 0..1 the texture counts as transparent.
vec4 texel(vec2 uv) {
    if (uv.x < uUvInset || uv.y < uUvInset || uv.x > 1.0 - uUvInset || uv.y > 1.0 - uUvInset) return vec4(0.0);
    return texture2D(uTexture, uv);
}

void main() {
    if (uDrawIcon > 0.5) {
        gl_FragColor = texel(vUv);
        return;
    }
    // Gaussian-weighted 7x7 samples of the alpha, spread over the blur radius.
    vec2 origin = vUv - uShadowOffsetUv;
    float sum = 0.0;
    float total = 0.0;
    for (int i = -3; i <= 3; i++) {
        for (int j = -3; j <= 3; j++) {
            vec2 k = vec2(float(i), float(j)) / 3.0;
            float w = exp(-2.0 * dot(k, k));
            sum += texel(origin + k * uShadowRadiusUv).a * w;
            total += w;
        }
    }
    float a = uShadowColor.a * uShadowStrength * sum / total;
    if (a <= 0.0) discard;
    gl_FragColor = vec4(uShadowColor.rgb, a);
}
