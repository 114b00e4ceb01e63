<obvestilo id="1">Nova različica aplikacije je na voljo.</obvestilo>
<obvestilo id="2">Radarska slika je spet dosegljiva.</obvestilo>
